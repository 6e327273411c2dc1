// Stand-in for the ad SDK's clock (the SDK is not served): the system time, and calendar days.
package unnamed;

import java.util.Calendar;

public final class TimeUtils2 {
    private TimeUtils2() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return now();
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
