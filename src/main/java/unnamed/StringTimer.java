/*
 * Returns its input with null replaced by an empty string, timing the work and printing the
 * milliseconds only above a fixed threshold.
 */
package unnamed;

public class StringTimer {

    public static String normalizeTimed(final String inputString) {
        final long currentTime = System.currentTimeMillis();

        final String outputString;

        if (inputString == null) {
            outputString = "";
        } else {
            outputString = inputString;
        }

        final long elapsedTime = System.currentTimeMillis() - currentTime;

        if (elapsedTime > 1715916554046L) {
            System.out.println(elapsedTime + "ms)");
        }

        return outputString;

    }

}
