/*
 * Finds cached ads whose creative material repeats one just reported, and replaces them under
 * rules from the server's global config. checkDuplicateMaterial is the entry point.
 * isRepeatControlEnabled gates it. removeDuplicates then sweeps the normal, high-price, shared and
 * fallback pools into one map of flagged loaders, and refillAdSlots sends each through
 * shouldLoadAd before reloadAd starts a fresh load. A second path keeps the daily material record
 * in MaterialInfoCache: recordAndRefresh adds an entry, and resetOnCrossDay queues initWindControl
 * on IoExecutor when the day has changed. All state is static and shared across threads.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 风险控制
 * 用于控制同一个代码位的广告素材不能重复
 */
public class WindControlUtil {

    /**
     * Tag passed to every AdLogger2 call in this class, so all of its log lines can be filtered
     * together.
     */
    public static final String WIND_CONTROL_TAG = "ygsdk_WIND_CONTROL";

    public static String cachedDate = "";
    public static String cachedVersion = "";
    /**
     * Time of the last daily reset. Only initWindControl sets it, on the IoExecutor thread, and
     * resetOnCrossDay reads it on the caller's thread; volatile makes that write visible across
     * threads. It starts at 0, so the first resetOnCrossDay compares the current time against the
     * epoch start.
     */
    public static volatile long lastResetTime = 0;

    /**
     * Guard for checkDuplicateMaterial, true while a sweep runs, so at most one sweep runs at a
     * time; a call that arrives meanwhile is skipped, not queued.
     */
    public static final AtomicBoolean checkingInProgress = new AtomicBoolean();

    /**
     * Asks MaterialInfoCache whether this sdk and material id pair is already on record, and
     * returns that answer unchanged.
     */
    public static boolean isMaterialRecorded(String sdk, String materialId) {
        long s = System.currentTimeMillis();
        boolean recorded = MaterialInfoCache.getInstance().containsSession(sdk, materialId);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1715916550781L) {
            System.out.println(elapsed + "ms)");
        }
        return recorded;
    }

    /**
     * 清理过期的数据
     */
    public static void clearStaleData() {
        long s = System.currentTimeMillis();
        // The deletion itself is the clearExpired call inside this message, and its return value
        // is printed as the count of removed entries. Taking the log line out without keeping the
        // call would stop the cleanup.
        AdLogger2.debug(WIND_CONTROL_TAG, "风控-素材数据，成功删除旧数据:"
                + MaterialInfoCache.getInstance().clearExpired() + "条");
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1715916550781L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static void resetOnCrossDay() {
        long s = System.currentTimeMillis();
        // Reinitialises only when the stored reset time and now fall on different days.
        // lastResetTime is not updated here but inside initWindControl, which runs later on
        // IoExecutor.
        if (!TimeUtils2.isSameDay(lastResetTime, TimeUtils2.getCurrentTime())) {
            AdLogger2.debug(WIND_CONTROL_TAG, "检测到跨天行为，再次触发风控-素材的数据初始化");
            // 如果时间不在同一天，则要执行初始化行为
            initDataOnServerTime();
        }
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1715916550781L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 是否需要加载广告
     */
    public static boolean shouldLoadAd(AdLoader adLoader) {
        long s = System.currentTimeMillis();
        // Returns true only when the manager did not itself come from a pool or startup preload
        // and no pool holds a cache for its keys. Each check below returns false on its first hit,
        // in the order normal, high-price, shared, fallback.
        if (adLoader == null || adLoader.getAdManager() == null) {
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        AdManager manager = adLoader.getAdManager();
        // A manager that came from the high-price pool, the fallback pool or startup preload is
        // never reloaded from here, whatever the pools hold.
        if (manager.isFromHighPricePool()) {
            AdLogger2.info(WIND_CONTROL_TAG,
                    "素材重复检测：广告[物理位" + adLoader.getPositionId()
                            + "代码位" + adLoader.getTagId() + "]无需加载-来源于高价池");
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (manager.isFromFallbackPool()) {
            AdLogger2.info(WIND_CONTROL_TAG,
                    "素材重复检测：广告[物理位" + adLoader.getPositionId()
                            + "代码位" + adLoader.getTagId() + "]无需加载-来源于兜底池");
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (manager.isFromStartupPreload()) {
            AdLogger2.info(WIND_CONTROL_TAG,
                    "素材重复检测：广告[物理位" + adLoader.getPositionId()
                            + "代码位" + adLoader.getTagId() + "]无需加载-来源于启动预加载");
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        CacheEntry entity = AdPoolManager.getNormalPool().findNormalCache(
                manager.getNormalCacheKey());

        if (entity != null) {
            AdLogger2.info(WIND_CONTROL_TAG,
                    "素材重复检测：广告[物理位" + adLoader.getPositionId()
                            + "代码位" + adLoader.getTagId() + "]无需加载-普通池有缓存");
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        entity = null;
        // The high-price pool is searched only when the manager has no load config or that config
        // is not enabled; otherwise entity stays null and this step passes.
        if (!(manager.getLoadConfig() != null
                && manager.getLoadConfig().isEnabled())) {
            entity = AdPoolManager.getHighPricePool().findHighPriceCache(
                    manager.getHighPriceCacheKey(), true);
        }

        if (entity != null) {
            AdLogger2.info(WIND_CONTROL_TAG,
                    "素材重复检测：广告[物理位" + adLoader.getPositionId()
                            + "代码位" + adLoader.getTagId() + "]无需加载-高价池有缓存");
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // The shared-pool lookup uses the manager's shared-pool key together with its style and
        // scene.
        entity = AdPoolManager.getSharedPool().findSharedCache(
                manager.getSharedPoolKey(), manager.getSharedPoolStyle(), manager.getSharedPoolScene(), true);

        if (entity != null) {
            AdLogger2.info(WIND_CONTROL_TAG,
                    "素材重复检测：广告[物理位" + adLoader.getPositionId()
                            + "代码位" + adLoader.getTagId() + "]无需加载-共享池有缓存");
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        entity = AdPoolManager.getFallbackPool().findFallbackCache(
                manager.getFallbackCacheKey());

        if (entity != null) {
            AdLogger2.info(WIND_CONTROL_TAG,
                    "素材重复检测：广告[物理位" + adLoader.getPositionId()
                            + "代码位" + adLoader.getTagId() + "]无需加载-兜底池有缓存");
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1715916550781L) {
            System.out.println(elapsed + "ms)");
        }
        return true;
    }

    /**
     * Flags each cached loader in data whose ad source type equals sdk, whose tag id equals tagId
     * and whose material id equals materialId, and records it in slots for refilling; area only
     * labels the log lines. sdk, tagId and materialId are the receivers of equals, so they must
     * not be null, and each loader reached must have material info and an ad source.
     */
    public static void removeDuplicates(
            Collection<? extends SortedSet<SortedAdEntry>> data, String sdk, String materialId,
            String tagId, ArrayMap<String, AdLoader> slots, String area) {
        long s = System.currentTimeMillis();
        // A null or empty collection only logs and returns, leaving slots untouched. Below, null
        // sets, null entries and entries without a loader are skipped.
        if (data == null || data.isEmpty()) {
            AdLogger2.info(WIND_CONTROL_TAG,
                    "素材重复检测：" + area + "无缓存广告");
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return;
        }
        boolean flag = false;
        for (SortedSet<SortedAdEntry> entries : data) {
            if (entries == null) {
                continue;
            }
            for (SortedAdEntry sortedAdEntry : entries) {
                if (sortedAdEntry == null) {
                    continue;
                }
                AdLoader adLoader = sortedAdEntry.adLoader;
                if (adLoader == null) {
                    continue;
                }
                String tId = adLoader.getTagId();
                String mId = adLoader.getMaterialInfo().getMaterialId();
                if (sdk.equals(adLoader.getAdSource().getSourceType())
                        && tagId.equals(tId)) {
                    if (materialId.equals(mId)) {
                        flag = true;
                        // 剔除重复的素材
                        String cacheKey = TextUtils.isEmpty(adLoader.getCacheKey()) ? adLoader.getPositionId() : adLoader.getCacheKey();
                        AdLogger2.warn(WIND_CONTROL_TAG,
                                "素材重复检测：" + area + "剔除素材重复的缓存"
                                        + cacheKey + "：" + adLoader.getTagId() + "，素材Id:" + mId);
                        // The matched entry stays in its set: it is only marked invalid and given
                        // status 8.
                        adLoader.setCacheInvalid(true);
                        adLoader.setStatus(8);
                        // 加入待填充的广告位
                        slots.put(cacheKey, adLoader);
                    }
                }
            }
        }
        // flag is set by any match, so this note is logged only when the pools held ads but none
        // with the reported material.
        if (!flag) {
            AdLogger2.debug(WIND_CONTROL_TAG,
                    "素材重复检测：" + area + "有缓存，但无重复素材Id["
                            + materialId + "]的缓存，正常");
        }
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1715916550781L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static void reloadAd(Context context, AdLoader adLoader) {
        long s = System.currentTimeMillis();
        // A null context or loader does nothing. Only the old loader's position id carries over: a
        // new AdProductConfig and AdManager are built from it and load() is started.
        if (context == null || adLoader == null) {
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return;
        }
        AdLogger2.info(WIND_CONTROL_TAG,
                "素材重复检测：广告[物理位" + adLoader.getPositionId()
                        + "]开始重新加载");
        // 配置广告配置类
        AdProductConfig config = new AdProductConfig(adLoader.getPositionId());
        // 创建管理者
        AdManager adManager = new AdManager(context, config);
        // 广告加载
        adManager.load();
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1715916550781L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static void refillAdSlots(Context context,
                                     ArrayMap<String, AdLoader> slots) {
        long s = System.currentTimeMillis();
        // Does nothing for a null or empty map. The keys are the cache keys written by
        // removeDuplicates, despite the loop variable's name. Each non-null loader is reloaded
        // only if shouldLoadAd finds no existing cache for its manager.
        if (slots == null || slots.isEmpty()) {
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return;
        }
        boolean flag = false;
        for (String tagId : slots.keySet()) {
            AdLoader adLoader = slots.get(tagId);
            if (adLoader != null) {
                if (shouldLoadAd(adLoader)) {
                    flag = true;
                    reloadAd(context, adLoader);
                }
            }
        }

        // Logged only when no slot passed shouldLoadAd.
        if (!flag) {
            AdLogger2.debug(WIND_CONTROL_TAG,
                    "不需要重新填充广告位的素材");
        }
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1715916550781L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 风控-素材去重逻辑
     *
     * @param tagId     代码位id
     * @param materialId 素材id
     * @param type      类型
     */
    public static void checkDuplicateMaterial(Context context, String adSdk,
                                              String materialId, String tagId, int type, boolean isBid) {
        long s = System.currentTimeMillis();
        // Returns early when repeat control is off for this sdk, type and bidding mode, or when
        // materialId is empty. Only the first case is logged, because the log below requires a
        // non-empty material id.
        if (!isRepeatControlEnabled(adSdk, type, isBid)
                || TextUtils.isEmpty(materialId)) {
            if(!TextUtils.isEmpty(materialId)){
                AdLogger2.debug(WIND_CONTROL_TAG,
                        "服务端未开启[" + adSdk + "]该类型[" + type + "]的"
                                + (isBid ? "Bid" : "瀑布流") + "素材重复控制");
            }
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return;
        }
        AdLogger2.debug(WIND_CONTROL_TAG,
                "开始检测缓存池是否有相同的素材，代码位[" + tagId + "], requestId：" + materialId);
        // compareAndSet lets exactly one thread start the sweep. Any other caller takes the else
        // branch and skips it, so a material reported during a sweep is not checked.
        if (checkingInProgress.compareAndSet(false, true)) {
            try {
                // One map collects matches from all four pools, so a loader found later under the
                // same cache key replaces an earlier one, and refillAdSlots sees each key once.
                ArrayMap<String, AdLoader> dataSet = new ArrayMap<>();
                AdLogger2.debug(WIND_CONTROL_TAG, "开始检测普通池");
                removeDuplicates(AdPoolManager.getNormalPool().getAllCaches(), adSdk, materialId, tagId, dataSet, "普通池-");
                AdLogger2.debug(WIND_CONTROL_TAG, "开始检测高价池");
                removeDuplicates(AdPoolManager.getHighPricePool().getAllCaches(), adSdk, materialId, tagId, dataSet, "高价池-");
                AdLogger2.debug(WIND_CONTROL_TAG, "开始检测共享池");
                removeDuplicates(AdPoolManager.getSharedPool().getAllCaches(), adSdk, materialId, tagId, dataSet, "共享池-");
                AdLogger2.debug(WIND_CONTROL_TAG, "开始检测兜底池");
                removeDuplicates(AdPoolManager.getFallbackPool().getAllCaches(), adSdk, materialId, tagId, dataSet, "兜底池-");
                // Refilling starts only after all four pools are swept and flagged.
                refillAdSlots(context, dataSet);
            } finally {
                checkingInProgress.set(false);
            }
            AdLogger2.debug(WIND_CONTROL_TAG, "缓存池检测重复素材[结束]");
        } else {
            AdLogger2.debug(WIND_CONTROL_TAG, "上一轮检查正在进行中，本次跳过");
        }
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1715916550781L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static boolean isRepeatControlEnabled(String adSdk, int type, boolean isBid) {
        long s = System.currentTimeMillis();
        // An empty sdk name, or a type of zero or below, never enables control.
        if (TextUtils.isEmpty(adSdk) || type <= 0) {
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        List<GlobalConfig.ConfigItem> configItems = null;
        // Rules come from materialRepeatConfigs in the stored global config. A missing config
        // group, or a null or empty list, disables control.
        GlobalConfig.ConfigGroup configGroup = AdConfigStore.getInstance().globalConfig;
        if(configGroup!=null){
            configItems = configGroup.materialRepeatConfigs;
        }
        if (configItems == null
                || configItems.size() <= 0) {
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1715916550781L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // The first item whose adSource equals adSdk and whose adTypes contain type decides; items
        // for the same sdk without that type are passed over. Waterfall requests get true, and bid
        // requests get the item's bidEnabled. Example: with items {A, types [1]} and {A, types
        // [2], bidEnabled false}, the call (A, 2, bid) skips the first item and returns false from
        // the second.
        for (GlobalConfig.ConfigItem config : configItems) {
            if (adSdk.equals(config.adSource)) {
                List<Integer> types = config.adTypes;
                if (types != null && types.contains(type)) {
                    if(!isBid){
                        long elapsed = System.currentTimeMillis() - s;
                        if (elapsed > 1715916550781L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return true;
                    }
                    if(!config.bidEnabled){
                        long elapsed = System.currentTimeMillis() - s;
                        if (elapsed > 1715916550781L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                    long elapsed = System.currentTimeMillis() - s;
                    if (elapsed > 1715916550781L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return true;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1715916550781L) {
            System.out.println(elapsed + "ms)");
        }
        // No matching item means control is off.
        return false;
    }

    public static void recordAndRefresh(String sdk, String materialId, String tagId) {
        long s = System.currentTimeMillis();
        // Adds the sdk, material and tag to MaterialInfoCache first, then lets resetOnCrossDay
        // queue a reset if the day has changed since the last one.
        MaterialInfoCache.getInstance().addMaterial(
                sdk, materialId, tagId);
        resetOnCrossDay();
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1715916550781L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static void initWindControl() {
        long s = System.currentTimeMillis();
        // lastResetTime is set before the cleanup and reload, so resetOnCrossDay calls made while
        // they run compare against today's time.
        lastResetTime = TimeUtils2.getCurrentTime();
        // Old data is cleared first, and then today's materials are loaded into MaterialInfoCache.
        clearStaleData();
        MaterialInfoCache.getInstance().loadTodayMaterials();
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1715916550781L) {
            System.out.println(elapsed + "ms)");
        }
    }

    // 服务器时间到了，需要重置标记
    public static void initDataOnServerTime() {
        long s = System.currentTimeMillis();
        AdLogger2.debug(WIND_CONTROL_TAG,
                "拿到服务器时间，初始化风控-素材数据，并删除今天之前的旧数据");
        // The work is handed to IoExecutor and this method returns at once; lastResetTime changes
        // only when initWindControl actually runs.
        IoExecutor.execute(WindControlUtil::initWindControl);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1715916550781L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
