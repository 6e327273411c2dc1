package unnamed;

import com.google.common.collect.e;

import java.util.Set;
import java.util.SortedSet;

public final class MultisetViews<E> {

    /**
     * Both methods return the same elementSet_3 result. Only the declared type differs.
     */
    public static SortedSet sortedElementSet(e multiset) {
        return multiset.elementSet_3();
    }

    public static Set elementSet(e multiset) {
        return multiset.elementSet_3();
    }

}
