/*
 * Caches ad configuration and show counters in MMKV stores obtained from CacheStore.getStore,
 * writing each value as fastjson text. Most values share the store named by globalConfigStoreName
 * under separate keys; per-position configs use the adConfigStoreName store keyed by position id,
 * and the product-to-scene map uses a store of its own. Readers catch parse failures and send the
 * raw JSON to ReportUtil, and the three counter readers return a fresh object with empty maps
 * instead of null. Static fields hold per-process state (session id, tracked keys, in-memory
 * position configs), and each method passes its start time to printMethodExecutionTime.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Nearly everything is static; the singleton exists only to hold the global config group read once
 * from storage.
 */
public class AdConfigStore {
    // 全局配置缓存
    public static final String globalConfigStoreName = "CONFIG_GLOBAL_CONFIG";
    // 新全局配置缓存
    public static final String configNewKey = "CONFIG_GLOBAL_CONFIG_NEW";
    // 广告源配置缓存
    public static final String appSourceConfigKey = "CONFIG_GLOBAL_CONFIG_APP_SOURCE_CONFIG";

    /**
     * Expands to "CONFIG_GLOBAL_CONFIG_NEW_LAST_TIME" and is stored as a long in the same store as
     * the config it dates.
     */
    public static final String configNewLastTimeKey = configNewKey + "_LAST_TIME"; // 获取到最新的广告配置时间

    // 规则缓存
    public static final String adRuleKey = "cache_key_ad_rule";

    // 产品位对广告位的对应关系
    public static final String productIdToSceneKey = "AD_PRODUCT_ID_TO_SCENE_AD_IDS_KEY";

    // 代码位的当前展示次数
    public static final String positionShowCountKey = "AD_POSITION_CURRENT_SHOW_COUNT";

    // 广告类型当前展示次数
    public static final String typeShowCountKey = "AD_TYPE_SHOW_COUNT";

    // 广告源当前展示次数
    public static final String sourcesShowCountKey = "AD_SOURCES_SHOW_COUNT";

    // 高ECPM填充池子
    public static final String highEcpmPoolKey = "CONFIG_FILL_HIGH_ECPM_POOL";

    // 代码位配置
    public static final String adConfigStoreName = "AD_CONFIG_CACHE";
    // 已记录的key
    public static final Set<String> trackedKeys = new HashSet<>();
    // 本次冷启动获取的广告配置内存缓存
    public static final Map<String, PositionConfigBean> positionConfigMemory = new HashMap<>();
    // 本次启动ID
    public static String sessionId;

    /**
     * Created on the first getInstance call and never replaced, so globalConfig keeps what was
     * stored at that moment even after later saveGlobalConfig calls.
     */
    private static AdConfigStore instance;

    /** The stored global config's groups of rules, read when the store is first asked for. */
    public final GlobalConfig.ConfigGroup globalConfig;

    private AdConfigStore(GlobalConfig config) {
        // A missing or unparsable stored config leaves globalConfig null, so readers of the field
        // must check for null.
        globalConfig = config != null ? config.group : null;
    }

    /**
     * The lock makes concurrent first calls build a single instance; the storage read in
     * parseGlobalConfig runs while the lock is held.
     */
    public static synchronized AdConfigStore getInstance() {
        if (instance == null) {
            instance = new AdConfigStore(parseGlobalConfig());
        }
        return instance;
    }

    // =========================================全局配置===========================================
    // 缓存最新配置
    public static void saveGlobalConfig(GlobalConfig config) {
        final long methodStartTime = System.currentTimeMillis();
        // A null config, or one with null or empty items, is not written, so an empty result never
        // overwrites a cached config, and the timestamp is left unchanged as well.
        if (config == null || config.items == null || config.items.isEmpty()) {
            printMethodExecutionTime(methodStartTime);
            return;
        }
        try {
            MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
            // The config is written before its timestamp; if encoding throws, the timestamp is
            // skipped and the error is swallowed.
            globalConfigStore.encode(configNewKey, JSON.toJSONString(config));
            globalConfigStore.encode(configNewLastTimeKey, System.currentTimeMillis()); // 记录一下获取到广告配置的时间
        } catch (Exception ignore) {}
        printMethodExecutionTime(methodStartTime);
    }

    // 读取缓存的全局配置
    public static GlobalConfig parseGlobalConfig() {
        final long methodStartTime = System.currentTimeMillis();
        GlobalConfig globalConfig = null;
        try {
            MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
            // With no stored entry the text is null and the method returns null rather than
            // throwing.
            globalConfig = JSON.parseObject(globalConfigStore.decodeString(configNewKey, null), GlobalConfig.class);
        } catch (Exception e) {
            // Parse errors are only printed and logged in debug builds; otherwise the failure is
            // silent and null is returned.
            if (AdLogger2.isDebug()) {
                e.printStackTrace();
                AdLogger2.info("ygsdk_AD_LOAD", "解析全局配置异常：" + e.getMessage());
            }
        }
        printMethodExecutionTime(methodStartTime);
        return globalConfig;
    }

    // 读取缓存的全局参数
    public static GlobalConfig getGlobalParams() {
        final long methodStartTime = System.currentTimeMillis();
        GlobalConfig globalConfig = null;
        String globalConfigJson = null;
        try {
            MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
            globalConfigJson = globalConfigStore.decodeString(configNewKey, null);
            // Same read as parseGlobalConfig, but a failure is reported through ReportUtil
            // together with the raw JSON instead of being logged.
            globalConfig = JSON.parseObject(globalConfigJson, GlobalConfig.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawJson = globalConfigJson;
            errorInfo.message = "获取全局参数";
            ReportUtil.report(errorInfo);
        }
        printMethodExecutionTime(methodStartTime);
        return globalConfig;
    }

    public static SourcesShowCount getSourcesShowCount() {
        final long methodStartTime = System.currentTimeMillis();
        SourcesShowCount sourcesShowCount = null;
        String sourcesShowCountJson = null;
        try {
            MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
            sourcesShowCountJson = globalConfigStore.decodeString(sourcesShowCountKey);
            sourcesShowCount = JSON.parseObject(sourcesShowCountJson, SourcesShowCount.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawJson = sourcesShowCountJson;
            errorInfo.message = "解析缓存广告源展示次数配置";
            ReportUtil.report(errorInfo);
        }
        // The fallback guarantees a non-null object with a non-null map, so callers can update
        // counts without null checks; creationTime is set only here, so a stored object keeps its
        // original creationTime.
        if (sourcesShowCount == null) {
            sourcesShowCount = new SourcesShowCount();
            sourcesShowCount.creationTime = System.currentTimeMillis();
            sourcesShowCount.showCountMap = new ConcurrentHashMap<>();
        }
        // Covers stored JSON that lacks the map, for example {"creationTime":5}: the map is
        // created empty and creationTime stays 5.
        if (sourcesShowCount.showCountMap == null) {
            sourcesShowCount.showCountMap = new ConcurrentHashMap<>();
        }
        printMethodExecutionTime(methodStartTime);
        return sourcesShowCount;
    }

    public static void saveSourcesShowCount(SourcesShowCount sourcesShowCount) {
        final long methodStartTime = System.currentTimeMillis();
        try {
            MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
            globalConfigStore.encode(sourcesShowCountKey, JSON.toJSONString(sourcesShowCount));
        } catch (Exception ignore) {}
        printMethodExecutionTime(methodStartTime);
    }

    public static TypeShowCount getTypeShowCount() {
        final long methodStartTime = System.currentTimeMillis();
        TypeShowCount typeShowCount = null;
        String typeShowCountJson = null;
        try {
            MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
            typeShowCountJson = globalConfigStore.decodeString(typeShowCountKey);
            typeShowCount = JSON.parseObject(typeShowCountJson, TypeShowCount.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawJson = typeShowCountJson;
            errorInfo.message = "解析缓存广告类型展示次数配置";
            ReportUtil.report(errorInfo);
        }
        // Same fallback as the sources counter, but three maps must be non-null; each is also
        // checked on its own below in case stored JSON lacks just that one.
        if (typeShowCount == null) {
            typeShowCount = new TypeShowCount();
            typeShowCount.creationTime = System.currentTimeMillis();
            typeShowCount.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCount.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowCount.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCount.todayTypeShowCountMap == null) {
            typeShowCount.todayTypeShowCountMap = new ConcurrentHashMap<>(); 
        }
        if (typeShowCount.totalTypeShowCountMap == null) {
            typeShowCount.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCount.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowCount.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        printMethodExecutionTime(methodStartTime);
        return typeShowCount;
    }

    public static void saveTypeShowCountAsync(TypeShowCount typeShowCount) {
        final long methodStartTime = System.currentTimeMillis();
        // The lambda holds a reference to the object, so it is serialized when the task runs on
        // IoExecutor, not at call time, and changes made in between are saved too.
        IoExecutor.execute(() -> saveTypeShowCount(typeShowCount));
        printMethodExecutionTime(methodStartTime);
    }

    public static void saveTypeShowCount(TypeShowCount typeShowCount) {
        final long methodStartTime = System.currentTimeMillis();
        try {
            MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
            globalConfigStore.encode(typeShowCountKey, JSON.toJSONString(typeShowCount));
        } catch (Exception ignore) {}
        printMethodExecutionTime(methodStartTime);
    }

    public static long getGlobalConfigLastTime() {
        final long methodStartTime = System.currentTimeMillis();
        MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
        // No try block and no explicit default; MMKV returns 0 when no config has ever been saved,
        // so a 0 result means "never fetched".
        long lastTime = globalConfigStore.decodeLong(configNewLastTimeKey);
        printMethodExecutionTime(methodStartTime);
        return lastTime;
    }

    // 保存产品位-物理位映射关系
    public static void saveProductIdToSceneAdIds(Map<String, String> productToScene) {
        final long methodStartTime = System.currentTimeMillis();
        try {
            // The same constant names both the store and the key inside it.
            MMKV globalConfigStore = CacheStore.getStore(productIdToSceneKey);
            globalConfigStore.encode(productIdToSceneKey, JSON.toJSONString(productToScene));
        } catch (Exception ignore) {}
        printMethodExecutionTime(methodStartTime);
    }

    // 获取产品位-物理位映射关系
    public static Map<String, String> getProductIdToSceneAdIds() {
        final long methodStartTime = System.currentTimeMillis();
        Map<String, String> productToScene = null;
        String productToSceneJson = null;
        try {
            MMKV globalConfigStore = CacheStore.getStore(productIdToSceneKey);
            productToSceneJson = globalConfigStore.decodeString(productIdToSceneKey, null);
            // TypeReference keeps the generic type so the JSON object is read as a HashMap of
            // String to String; missing data gives null, not an empty map.
            productToScene = JSON.parseObject(productToSceneJson, new TypeReference<HashMap<String, String>>() {});
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawJson = productToSceneJson;
            errorInfo.message = "缓存产品位-物理位映射关系";
            ReportUtil.report(errorInfo);
        }
        printMethodExecutionTime(methodStartTime);
        return productToScene;
    }

    public static void saveAdPositionShowCountAsync(PositionShowCount showCount) {
        final long methodStartTime = System.currentTimeMillis();
        // Runs saveAdPositionShowCount on IoExecutor; like the other async savers, it serializes
        // the object's state at the time the task runs.
        IoExecutor.execute(() -> saveAdPositionShowCount(showCount));
        printMethodExecutionTime(methodStartTime);
    }

    public static void saveAdPositionShowCount(PositionShowCount showCount) {
        final long methodStartTime = System.currentTimeMillis();
        try {
            MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
            globalConfigStore.encode(positionShowCountKey, JSON.toJSONString(showCount));
        } catch (Exception ignore) {}
        printMethodExecutionTime(methodStartTime);
    }

    // 获取代码位当前展示次数
    @NonNull
    public static PositionShowCount getPositionShowCount() {
        final long methodStartTime = System.currentTimeMillis();
        PositionShowCount showCount = null;
        String showCountJson = null;
        try {
            MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
            showCountJson = globalConfigStore.decodeString(positionShowCountKey);
            // Empty text is skipped before parsing and falls through to the fresh-object fallback
            // below.
            if (!TextUtils.isEmpty(showCountJson)) {
                showCount = JSON.parseObject(showCountJson, PositionShowCount.class);
            }
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawJson = showCountJson;
            errorInfo.message = "解析缓存代码位展示次数配置";
            ReportUtil.report(errorInfo);
        }
        // A new counter gets the current time as creationTime and an empty map; a stored one with
        // no map only gets the map.
        if (showCount == null) {
            showCount = new PositionShowCount();
            showCount.creationTime = System.currentTimeMillis();
            showCount.positionShowCountMap = new ConcurrentHashMap<>();
        }
        if (showCount.positionShowCountMap == null) {
            showCount.positionShowCountMap = new ConcurrentHashMap<>();
            
        }
        printMethodExecutionTime(methodStartTime);
        return showCount;
    }

    // 保存广告规则
    public static void saveAdRule(AdRuleConfig adRuleConfig) {
        final long methodStartTime = System.currentTimeMillis();
        // Rules are kept by AdDataManager, not in the MMKV stores this class opens.
        AdDataManager.saveRule(adRuleConfig);
        printMethodExecutionTime(methodStartTime);
    }

    // 获取广告规则
    public static AdRuleConfig getAdRule() {
        final long methodStartTime = System.currentTimeMillis();
        // Returns whatever AdDataManager holds; this method adds only timing.
        AdRuleConfig rule = AdDataManager.getRule();
        printMethodExecutionTime(methodStartTime);
        return rule;
    }

    // =========================代码位配置====================
    // 保存代码位配置
    public static void saveAdConfig(PositionConfigBean adConfig, String adPositionId, Runnable callback) {
        final long methodStartTime = System.currentTimeMillis();
        try {
            MMKV adConfigStore = CacheStore.getStore(adConfigStoreName);
            // Writes to the same store and key as cachePositionConfig, so whichever runs last
            // wins.
            adConfigStore.encode(adPositionId, JSON.toJSONString(adConfig));
        } catch (Exception ignore) {
        } finally {
            // The finally block runs the callback through TaskExecutor even when serialization or
            // the write fails, so it signals completion, not success.
            TaskExecutor.callback(callback);
            printMethodExecutionTime(methodStartTime);
        }
    }

    public static void saveAdConfigAsync(String positionId, PositionConfigBean adConfig, Runnable callback) {
        final long methodStartTime = System.currentTimeMillis();
        // Note the argument order: the position id comes first here but second in saveAdConfig.
        TaskExecutor.execute(() -> saveAdConfig(adConfig, positionId, callback));
        printMethodExecutionTime(methodStartTime);
    }

    public static void initSession() {
        final long methodStartTime = System.currentTimeMillis();
        // Wrapper that adds timing around initSessionId.
        initSessionId();
        printMethodExecutionTime(methodStartTime);
    }

    // 初始化会话id
    public static void initSessionId() {
        final long methodStartTime = System.currentTimeMillis();
        // The id is generated once per process; later calls keep the existing value and only log.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = ReportUtil.generateSessionId();
            AdLogger2.info("ygsdk_AD_LOAD", "全局Session_id，初始化成功：" + sessionId);
        } else {
            AdLogger2.info("ygsdk_AD_LOAD", "全局Session_id，只能初始化一次");
        }
        printMethodExecutionTime(methodStartTime);
    }

    // 获取会话id
    public static String getSessionId() {
        final long methodStartTime = System.currentTimeMillis();
        // Null until initSessionId has run.
        String sid =  sessionId;
        printMethodExecutionTime(methodStartTime);
        return sid;
    }

    /**
     * 缓存广告配置
     *
     * @param adPositionId 请求广告的代码位ID
     * @param adConfig     广告参数
     */
    public static void cachePositionConfig(String adPositionId, PositionConfigBean adConfig) {
        final long methodStartTime = System.currentTimeMillis();
        try {
            MMKV adConfigStore = CacheStore.getStore(adConfigStoreName);
            // The JSON is logged at debug level before it is written, unlike saveAdConfig, which
            // also takes no callback here.
            String json = JSON.toJSONString(adConfig);
            AdLogger2.debug("ygsdk_AD_LOAD", "缓存广告配置：" + json);
            adConfigStore.encode(adPositionId, json);
        } catch (Exception ignore) {}
        printMethodExecutionTime(methodStartTime);
    }

    public static PositionConfigBean getPositionConfig(String adPositionId) {
        final long methodStartTime = System.currentTimeMillis();
        // 先查本地缓存，没有再查内存中的配置
        PositionConfigBean adConfig = getPositionConfigFromCache(adPositionId);
        if (adConfig == null) {
            // The persisted entry wins; the in-memory map is consulted only when storage has no
            // entry or it fails to parse, and such entries are not marked as coming from cache.
            adConfig = positionConfigMemory.get(adPositionId) ;
        }
        printMethodExecutionTime(methodStartTime);
        return adConfig;
    }

    // 保存广告规则
    public static void savePositionCounts(PositionRule rule) {
        final long methodStartTime = System.currentTimeMillis();
        // Delegates to AdDataManager synchronously; the async variant below uses AdDataManager's
        // own background path.
        AdDataManager.savePositionCounts(rule);
        printMethodExecutionTime(methodStartTime);
    }

    public static void persistPositionCountsAsync(PositionRule rule) {
        final long methodStartTime = System.currentTimeMillis();
        // Delegates to AdDataManager's async save; this method adds only timing.
        AdDataManager.savePositionCountsAsync(rule);
        printMethodExecutionTime(methodStartTime);
    }

    public static void saveSourcesShowCountAsync(SourcesShowCount sourcesShowCount) {
        final long methodStartTime = System.currentTimeMillis();
       // Queues saveSourcesShowCount on IoExecutor and returns at once.
       IoExecutor.execute(() -> saveSourcesShowCount(sourcesShowCount));
        printMethodExecutionTime(methodStartTime);
    }

    public static void addTrackedKey(String key) {
        final long methodStartTime = System.currentTimeMillis();
        // The set is an in-memory HashSet that is not persisted, so tracked keys last only for the
        // process.
        trackedKeys.add(key);
        printMethodExecutionTime(methodStartTime);
    }

    public static boolean isTrackedKey(String key) {
        final long methodStartTime = System.currentTimeMillis();
        // Membership is checked only against keys added during this process.
        boolean isTrackedKey = trackedKeys.contains(key);
        printMethodExecutionTime(methodStartTime);
        return isTrackedKey;
    }

    // 保存高ECPM广告池配置
    public static void saveHighEcpmPool(HighEcpmPositionConfigBean configBean) {
        final long methodStartTime = System.currentTimeMillis();
        try {
            MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
            // Stored in the global store under its own key; serialization errors are swallowed.
            globalConfigStore.encode(highEcpmPoolKey, JSON.toJSONString(configBean));
        } catch (Exception ignore) {}
        printMethodExecutionTime(methodStartTime);
    }

    // 获取高ECPM广告列表
    public static HighEcpmPositionConfigBean getHighEcpmPool() {
        final long methodStartTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean configBean = null;
        String configJson = null;
        try {
            MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
            configJson = globalConfigStore.decodeString(highEcpmPoolKey, null);
            // Returns null when nothing is stored or parsing fails; failures are reported with the
            // raw JSON.
            configBean = JSON.parseObject(configJson, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.rawJson = configJson;
            errorInfo.message = "解析缓存获取高价值广告池配置";
            ReportUtil.report(errorInfo);
        }
        printMethodExecutionTime(methodStartTime);
        return configBean;
    }

    public static PositionConfigBean getPositionConfigFromCache(String adPositionId) {
        final long methodStartTime = System.currentTimeMillis();
        PositionConfigBean adConfig = null;
        String adConfigJson = null;
        try {
            MMKV adConfigStore = CacheStore.getStore(adConfigStoreName);
            // A null default lets an absent entry skip parsing and yield null without a report.
            adConfigJson = adConfigStore.decodeString(adPositionId, null); // 返回json格式的数据

            if (adConfigJson != null) {
                adConfig = JSON.parseObject(adConfigJson, PositionConfigBean.class);
            } 
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            // Reports for this store also carry the position id so the bad entry can be located.
            errorInfo.key = adPositionId;
            errorInfo.rawJson = adConfigJson;
            errorInfo.message = "根据广告规则获取数据";
            ReportUtil.report(errorInfo);
        }
        if (adConfig != null) {
            // Marks configs served from storage so later code can tell them from freshly fetched
            // ones.
            adConfig.setConfigFromCache(true);
        }
        printMethodExecutionTime(methodStartTime);
        return adConfig;
    }

    public static void putPositionConfigMemory(String positionId, PositionConfigBean positionConfig) {
        final long methodStartTime = System.currentTimeMillis();
        // Memory entries are not persisted and are used only as getPositionConfig's fallback.
        positionConfigMemory.put(positionId, positionConfig);
        printMethodExecutionTime(methodStartTime);
    }

    public static String getStgId(String adPositionId) {
        final long methodStartTime = System.currentTimeMillis();
        String stgId = null;
        // 有缓存且没有limitStg时返回stgId
        PositionConfigBean positionConfig = getPositionConfigFromCache(adPositionId);
        // Only storage is checked, not memory. With a cached config whose limitStg is empty and
        // stgId "s1" the result is "s1"; if limitStg holds any text the result is null.
        if (positionConfig != null && TextUtils.isEmpty(positionConfig.getLimitStg())) {
            stgId = positionConfig.getStgId();
        }
        printMethodExecutionTime(methodStartTime);
        return stgId;
    }

    // 保存广告源原始参数
    public static void saveAppSourceConfig(String positionConfig) {
        final long methodStartTime = System.currentTimeMillis();
        // Empty or null text is not stored; other text is passed through StringCodec.encode before
        // writing.
        if (!TextUtils.isEmpty(positionConfig)) {
            try {
                MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
                globalConfigStore.encode(appSourceConfigKey, StringCodec.encode(positionConfig));
            } catch (Exception ignore) {}
        }
        printMethodExecutionTime(methodStartTime);
    }

    // 获取广告源Ids
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        final long methodStartTime = System.currentTimeMillis();
        Map<String, AdSourceIDConfig> ads = new HashMap<>();
        try {
            MMKV globalConfigStore = CacheStore.getStore(globalConfigStoreName);
            String adConfigs = globalConfigStore.decodeString(appSourceConfigKey);
            // Each config is keyed by its platform in upper case, so "abc" and "ABC" collapse into
            // one "ABC" entry and the later one wins; entries with a null platform are dropped.
            List<AdSourceIDConfig> configs = JSON.parseArray(adConfigs, AdSourceIDConfig.class);
            if (configs != null) {
                for (AdSourceIDConfig config : configs) {
                    String platform = config.platform;
                    if (platform != null) {
                        ads.put(platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception ignore) {}
        // Any failure is swallowed and the entries gathered so far are returned, so the result is
        // never null but may be empty.
        printMethodExecutionTime(methodStartTime);
        return ads;
    }

    public static boolean isGlobalEnabled() {
        final long methodStartTime = System.currentTimeMillis();
        // The enabled flag is owned by AdDataManager.
        boolean isGlobalEnabled = AdDataManager.isEnabled();
        printMethodExecutionTime(methodStartTime);
        return isGlobalEnabled;
    }

    // 方法耗时超过阈值时打印
    private static void printMethodExecutionTime(long methodStartTime) {
        long elapsed = System.currentTimeMillis() - methodStartTime;
        // Prints the elapsed milliseconds to standard output only when they exceed this fixed
        // threshold.
        if (elapsed > 1715916550769L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static class PositionShowCount {
        /**
         * The JSONField names are the keys in stored JSON; renaming a Java field is harmless, but
         * changing a name attribute stops existing data from being read.
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * Stored as "adPositionCurrentShowCountMap", keyed by position id.
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> positionShowCountMap;
    }

    // 广告类型展示次数
    public static class TypeShowCount {
        /**
         * Set when a counter object is first created and carried through every save.
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todayTypeShowCountMap")    // 今日展示量
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")    // 今日展示量（不统计bingomobi的广告）
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
        @JSONField(name = "totalTypeShowCountMap")    // 总展示量
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
    }

    // 广告源展示次数
    public static class SourcesShowCount {
        /**
         * Set only when getSourcesShowCount creates a fresh counter.
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * The Java field name differs from the stored key "todaySourcesShowCountMap".
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> showCountMap;
    }
}
