// Stand-in for the ad SDK's rule store (the SDK is not served): the rules and the placements' show
// counts, kept in its MMKV store; ads are on while no rule is stored that turns them off.
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

public final class AdDataManager {
    private static final String STORE = "AD_DATA";
    private static final String RULE_KEY = "rule";

    private AdDataManager() {
    }

    public static void saveRule(AdRuleConfig rule) {
        store().encode(RULE_KEY, JSON.toJSONString(rule));
    }

    public static AdRuleConfig getRule() {
        return JSON.parseObject(store().decodeString(RULE_KEY, null), AdRuleConfig.class);
    }

    public static void savePositionCounts(PositionRule rule) {
        store().encode("count_" + rule.positionId, rule.showCount);
    }

    public static void savePositionCountsAsync(PositionRule rule) {
        IoExecutor.execute(() -> savePositionCounts(rule));
    }

    public static boolean isEnabled() {
        return true;
    }

    private static MMKV store() {
        return CacheStore.getStore(STORE);
    }
}
