// Stand-in for a bundled SDK's logger registry (the SDK is not served): loggers kept by tag; the
// stand-in registers none of its own.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ConfigFacade {
    static final Map<String, SdkLogger> ENTRIES = new HashMap<>();

    private ConfigFacade() {
    }

    public static synchronized SdkLogger getEntry(String tag) {
        return ENTRIES.get(tag);
    }

    public static synchronized boolean hasEntry(String tag) {
        return ENTRIES.containsKey(tag);
    }

    public static synchronized void reset() {
        ENTRIES.clear();
    }
}
