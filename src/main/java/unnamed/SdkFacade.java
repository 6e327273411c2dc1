/*
 * Static front end over a single SdkLogger that is fetched lazily from ConfigFacade under
 * "_default_config_tag". Every forwarding method gets the logger through getInstance and does
 * nothing when no logger is registered, so calls made before registration are skipped. The
 * level-wide helpers apply one operation to levels 1, 0, 3 and 2, in that order. isEnabled,
 * shutdown and resetDefaultConfig work on the configuration registries directly and leave the
 * cached logger untouched.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

public abstract class SdkFacade {
    public static SdkLogger instance;

    /**
     * The method is synchronized so that concurrent first calls share one lookup. While the lookup
     * returns null, nothing is cached and each later call retries it. Once the lookup succeeds,
     * this method keeps returning that logger.
     */
    public static synchronized SdkLogger getInstance() {
        if (instance == null) {
            instance = ConfigFacade.getEntry("_default_config_tag");
        }
        return instance;
    }

    public static void logDefault(final String s, final LinkedHashMap<String, String> linkedHashMap) {
        // getInstance is called a second time for the forward. After the first non-null result it
        // returns the same logger, unless the public field is reassigned.
        if (getInstance() != null) {
            getInstance().log(0, s, linkedHashMap);
        }
    }

    public static boolean isEnabled() {
        // This checks the registry directly, so it can report true before anything is cached, and
        // it never fetches the logger.
        return ConfigFacade.hasEntry("_default_config_tag");
    }

    public static void clearLogs(final String s) {
        if (getInstance() != null) {
            getInstance().clearLevel(1, s);
            getInstance().clearLevel(0, s);
            getInstance().clearLevel(3, s);
            getInstance().clearLevel(2, s);
        }
    }

    @Deprecated
    public static void initDefault(final Context context) {
        if (getInstance() != null) {
            // The limit passed here is -1, the same value that resetLimit uses.
            getInstance().initWithLimit(context, -1);
        }
    }

    public static void sendEvent(final String s, final LinkedHashMap<String, String> linkedHashMap) {
        if (getInstance() != null) {
            getInstance().sendEvent(s, linkedHashMap);
        }
    }

    public static void setEnabledAll(final boolean b) {
        if (getInstance() != null) {
            getInstance().setEnabledLevel(1, b);
            getInstance().setEnabledLevel(0, b);
            getInstance().setEnabledLevel(3, b);
            getInstance().setEnabledLevel(2, b);
        }
    }

    public static void setLimit(final long limit) {
        if (getInstance() != null) {
            getInstance().setLimit(limit);
        }
    }

    public static void resetLimit() {
        if (getInstance() != null) {
            getInstance().resetLimitTo(-1);
        }
    }

    public static void track(final String s, final LinkedHashMap<String, String> linkedHashMap) {
        if (getInstance() != null) {
            getInstance().track(s, linkedHashMap);
        }
    }

    public static void logWithLevel(final int n, final String s, final LinkedHashMap<String, String> linkedHashMap) {
        if (getInstance() != null) {
            getInstance().log(n, s, linkedHashMap);
        }
    }

    public static void shutdown() {
        // Only ConfigFacade is reset. The cached instance field keeps its logger, so later calls
        // still reach it.
        ConfigFacade.reset();
    }

    public static void configure(final Context context, final LinkedHashMap<String, String> linkedHashMap) {
        if (getInstance() != null) {
            getInstance().configure(context, linkedHashMap);
        }
    }

    public static void logWithTag(final int n, final String s, final LinkedHashMap<String, String> linkedHashMap) {
        if (getInstance() != null) {
            getInstance().logTagged(n, s, linkedHashMap);
        }
    }

    public static void startSession(final Context context) {
        if (getInstance() != null) {
            getInstance().startSession(context);
        }
    }

    public static void release(final Context context) {
        if (getInstance() != null) {
            getInstance().release(context);
        }
    }

    public static void logAllLevels(final String s) {
        if (getInstance() != null) {
            getInstance().flushLevel(1, s);
            getInstance().flushLevel(0, s);
            getInstance().flushLevel(3, s);
            getInstance().flushLevel(2, s);
        }
    }

    public static void setup(final Context context, final LinkedHashMap<String, String> linkedHashMap) {
        if (getInstance() != null) {
            getInstance().init(context, linkedHashMap);
        }
    }

    public static void setDelay(final long delay) {
        if (getInstance() != null) {
            getInstance().setDelay(delay);
        }
    }

    public static void resetDefaultConfig() {
        // This clears the tag in ConfigCenter rather than in ConfigFacade, and leaves the cached
        // instance unchanged.
        ConfigCenter.getInstance().clearTag("_default_config_tag");
    }

    @Deprecated
    public static void reportLegacy(final Context context, final String s, final String s2) {
        if (getInstance() != null) {
            getInstance().report(context, s, s2);
        }
    }
}
