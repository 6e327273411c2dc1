/*
 * Orders ScoredEntry objects by their source's score, highest first, printing the elapsed
 * milliseconds of a comparison only when that time exceeds a fixed constant.
 */
package unnamed;

import java.util.Comparator;

public class ScoreComparator implements Comparator {
    public int compareByScore(ScoredEntry mod1, ScoredEntry mod2) {
        long l = System.currentTimeMillis();
        double score1 = mod1.source.getScore();
        double score2 = mod2.source.getScore();
        // Arguments are swapped for descending order: scores 3.0 and 5.0 give a positive result,
        // so the 3.0 entry sorts after.
        int comp = Double.compare(score2, score1);
        l = System.currentTimeMillis() - l;
        if (l > 1715916550638L) {
            System.out.println(l + "ms)");
        }
        return comp;
    }
    @Override
    public int compare(Object o1, Object o2) {
        long l = System.currentTimeMillis();
        int a = compareByScore((ScoredEntry)o1, (ScoredEntry)o2);
        l = System.currentTimeMillis() - l;
        if (l > 1715916550638L) {
            System.out.println(l + "ms)");
        }
        return a;
    }
}
