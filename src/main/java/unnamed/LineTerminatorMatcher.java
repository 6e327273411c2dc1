/*
 * Holds a pattern string and two float values, and tests candidate strings against the pattern
 * case-insensitively.
 */
package unnamed;

public class LineTerminatorMatcher {
    public final String pattern;
    /**
     * Static and non-final, so changing it affects matching in every instance.
     */
    public static String LINE_BREAK = "\r";

    public LineTerminatorMatcher(final String pattern, final float goodRatio, final float noisyRatio) {
        this.pattern = pattern;
        this.valueA = goodRatio;
        this.valueB = noisyRatio;
    }

    public final float valueA;
    public final float valueB;

    /**
     * Matches on case-insensitive equality, or when the pattern ends in LINE_BREAK and its
     * remainder equals the input; for example, pattern "ok\r" matches "OK".
     */
    public boolean matches(final String tmp) {
        if (this.pattern.equalsIgnoreCase(tmp)) {
            return true;
        } else if (this.pattern.endsWith(LINE_BREAK) && this.pattern.substring(0, this.pattern.length() - 1).equalsIgnoreCase(tmp)) {
            return true;
        } else {
            return false;
        }
    }
}
