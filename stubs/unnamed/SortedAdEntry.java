// Stand-in for the ad SDK's cached ad in a pool (the SDK is not served), kept in the order they
// were put in.
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class SortedAdEntry extends CacheEntry implements Comparable<SortedAdEntry> {
    private static long counter;
    private final long order;

    public SortedAdEntry(AdLoader adLoader) {
        super(adLoader);
        synchronized (SortedAdEntry.class) {
            order = counter++;
        }
    }

    @Override
    public int compareTo(SortedAdEntry other) {
        return Long.compare(order, other.order);
    }
}
