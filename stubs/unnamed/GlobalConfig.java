// Stand-in for the ad SDK's global config (the SDK is not served): its items, and the rules for
// materials that repeat across ad sources.
package unnamed;

import java.util.List;

public class GlobalConfig {
    public List<ConfigItem> items;
    public ConfigGroup group;

    public static class ConfigItem {
        public String adSource;
        public List<Integer> adTypes;
        public boolean bidEnabled;
    }

    public static class ConfigGroup {
        public List<ConfigItem> materialRepeatConfigs;
    }
}
