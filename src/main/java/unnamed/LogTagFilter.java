/*
 * Keeps the set of LogConfigE tags whose output is enabled, seeded from a fixed default set that
 * the static block fills. containsEnabledTag reports whether a tag string contains the value of
 * any enabled tag. excludeTags rebuilds the set from the defaults minus the given tags. The shared
 * instance is reached through getInstance, which defers to a nested holder class.
 */
package unnamed;

import com.yao.guang.base.log.LogConfigE;

import java.util.HashSet;
import java.util.Set;

/**
 * 每一个LogConfigE对应的tag，都用于管理标志的是否开启输出
 */
public class LogTagFilter {
    /**
     * Final reference, but its contents change on every excludeTags call.
     */
    public final Set<LogConfigE> enabledTags;
    public static final Set<LogConfigE> DEFAULT_TAGS;

    public LogTagFilter() {
        enabledTags = new HashSet<>();
        enabledTags.addAll(DEFAULT_TAGS);
    }

    /**
     * Substring match, not equality: a tagValue matches when any enabled tag's value appears
     * anywhere inside it. Null gives false, and set iteration order does not change the answer.
     */
    public boolean containsEnabledTag(String tagValue) {
        long startTime = System.currentTimeMillis();
        if (tagValue == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1715916554027L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        for (LogConfigE logConfigE : enabledTags) {
            if (tagValue.contains(logConfigE.getValue())) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1715916554027L) {
                    System.out.println(elapsed + "ms)");
                }
                return true;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916554027L) {
            System.out.println(elapsed + "ms)");
        }
        return false;
    }

    public void excludeTags(LogConfigE[] tags) {
        long startTime = System.currentTimeMillis();
        // Starting over from the defaults means exclusions do not accumulate: excluding AD_LOAD
        // and then PUSH leaves only PUSH off. Null leaves every default enabled, and tags outside
        // the defaults are ignored.
        enabledTags.clear();
        enabledTags.addAll(DEFAULT_TAGS);
        if (tags != null) {
            for (LogConfigE logConfigE : tags) {
                enabledTags.remove(logConfigE);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916554027L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * INSTANCE is created when this holder class is first initialised, which the JVM performs once
     * and thread-safely.
     */
    public static class LogTagFilterHolder {
        public static final LogTagFilter INSTANCE = new LogTagFilter();

        public static LogTagFilter get() {
            long startTime = System.currentTimeMillis();
            LogTagFilter result = INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1715916554027L) {
                System.out.println(elapsed + "ms)");
            }
            return result;
        }
    }

    public static LogTagFilter getInstance() {
        long startTime = System.currentTimeMillis();
        LogTagFilter result = LogTagFilterHolder.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916554027L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    static {
        // The constructor copies this set, and class initialisation fills it before any instance
        // can be created.
        DEFAULT_TAGS = new HashSet<>();
        DEFAULT_TAGS.add(LogConfigE.USER_TAG);
        DEFAULT_TAGS.add(LogConfigE.AD_LOAD);
        DEFAULT_TAGS.add(LogConfigE.AUTO_AD_LOAD);
        DEFAULT_TAGS.add(LogConfigE.HIGH_ECPM);
        DEFAULT_TAGS.add(LogConfigE.AD_SOURCE);
        DEFAULT_TAGS.add(LogConfigE.AD_STATIST_LOG);
        DEFAULT_TAGS.add(LogConfigE.AD_STAT_UPLOAD_TAG);
        DEFAULT_TAGS.add(LogConfigE.RECORD_AD_SHOW_COUNT);
        DEFAULT_TAGS.add(LogConfigE.NET_REQUEST);
        DEFAULT_TAGS.add(LogConfigE.INNER_SENSORS_DATA);
        DEFAULT_TAGS.add(LogConfigE.WIND_CONTROL);
        DEFAULT_TAGS.add(LogConfigE.BEHAVIOR);
        DEFAULT_TAGS.add(LogConfigE.PUSH);
        DEFAULT_TAGS.add(LogConfigE.AD_LOADER_INTERCEPT);
        DEFAULT_TAGS.add(LogConfigE.AD_CACHE_NOTIFY);
        DEFAULT_TAGS.add(LogConfigE.AD_CACHE_POOL);
    }
}
