/*
 * Mutable holder of configuration fields, in which resolveFlag chooses between an optional cached
 * Boolean and a default flag, plus a set of integer result codes.
 */
package unnamed;

import java.util.List;

public class ConfigState {
    public String label;
    public int maxSize;
    public boolean enabled;
    public int mode;
    public int retryCount;
    public long timeoutMillis;
    public Boolean cachedResult;
    public ResultCallback callback;
    public String name;
    public boolean debugMode;
    public boolean defaultValue;
    public List<String> tags;

    /**
     * defaultValue starts as true and mode starts at 1, while the other fields keep their Java
     * defaults of null, 0 or false.
     */
    public ConfigState() {
        this.defaultValue = true;
        this.mode = 1;
    }

    public boolean resolveFlag() {
        final long currentTimeMillis = System.currentTimeMillis();
        // A non-null cachedResult takes priority. When it is null the method falls back to
        // defaultValue, which is true unless it was changed after construction.
        if (this.cachedResult != null) {
            final boolean booleanValue = this.cachedResult;
            final long j = System.currentTimeMillis() - currentTimeMillis;
            if (j > 1715916550840L) {
                System.out.println(j + "");
            }
            return booleanValue;
        }
        final boolean defaultValue = this.defaultValue;
        final long j2 = System.currentTimeMillis() - currentTimeMillis;
        if (j2 > 1715916550840L) {
            System.out.println(j2 + "");
        }
        return defaultValue;
    }

    public interface ResultCodes
    {
        public static final int FAILED = -2;
        public static final int OK = 200;
        public static final int SERVER_ERROR = 500;
        public static final int UNKNOWN = -1;
    }
}
