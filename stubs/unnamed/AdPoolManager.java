// Stand-in for the ad SDK's ad cache pools (the SDK is not served): the normal, high-price, shared
// and fallback pools, each keeping cached ads by key. The stand-in network fills requests as they
// come, so it puts nothing in them.
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;

public final class AdPoolManager {
    private static final Pool NORMAL = new Pool();
    private static final Pool HIGH_PRICE = new Pool();
    private static final Pool SHARED = new Pool();
    private static final Pool FALLBACK = new Pool();

    private AdPoolManager() {
    }

    public static Pool getNormalPool() {
        return NORMAL;
    }

    public static Pool getHighPricePool() {
        return HIGH_PRICE;
    }

    public static Pool getSharedPool() {
        return SHARED;
    }

    public static Pool getFallbackPool() {
        return FALLBACK;
    }

    public static class Pool {
        private final Map<String, SortedSet<SortedAdEntry>> caches = new HashMap<>();

        public synchronized Collection<SortedSet<SortedAdEntry>> getAllCaches() {
            return caches.values();
        }

        private synchronized CacheEntry first(String key) {
            SortedSet<SortedAdEntry> set = caches.get(key);
            return set == null || set.isEmpty() ? null : set.first();
        }

        public CacheEntry findNormalCache(String key) {
            return first(key);
        }

        public CacheEntry findHighPriceCache(String key, boolean remove) {
            return first(key);
        }

        public CacheEntry findSharedCache(String key, int style, String scene, boolean remove) {
            return first(key);
        }

        public CacheEntry findFallbackCache(String key) {
            return first(key);
        }
    }
}
