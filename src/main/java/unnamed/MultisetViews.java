/*
 * Both static helpers return the element set of a Guava sorted multiset, one typed as SortedSet
 * and one as Set, and the class keeps no state.
 */
package unnamed;

import com.google.common.collect.SortedMultiset;

import java.util.Set;
import java.util.SortedSet;

public final class MultisetViews<E> {

    public static SortedSet sortedElementSet(SortedMultiset multiset) {
        return multiset.elementSet();
    }

    public static Set elementSet(SortedMultiset multiset) {
        return multiset.elementSet();
    }

}
