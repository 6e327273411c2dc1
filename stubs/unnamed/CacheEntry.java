// Stand-in for the ad SDK's cached ad (the SDK is not served): a loaded source ad kept for later.
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class CacheEntry {
    public final AdLoader adLoader;

    public CacheEntry(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
