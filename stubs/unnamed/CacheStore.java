// Stand-in for the ad SDK's key-value stores (the SDK is not served): one MMKV store per name.
package unnamed;

import com.tencent.mmkv.MMKV;

public final class CacheStore {
    private CacheStore() {
    }

    public static MMKV getStore(String name) {
        return MMKV.mmkvWithID(name);
    }
}
