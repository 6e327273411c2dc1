/*
 * Builds small JSON analytics payloads from integer arguments and hands each one to
 * ReportUtil.send under an event name. Each of the three static methods creates a fresh
 * JSONObject, fills its fields and then sends it even if filling failed, so a payload can go out
 * partly filled. Keys and event names come from StringDecoder.decode. The nested interfaces hold
 * the constant sets that callers pass as the integer arguments. Each call also times itself and
 * prints the elapsed milliseconds only past a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
    public static void reportSingle(final int i) {
        final long currentTimeMillis = System.currentTimeMillis();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode("", ""), i);
            // The channel field is optional. It is written only when BuildFlags reports a
            // non-empty channel, so a null or empty channel leaves just the integer field in the
            // payload.
            if (!TextUtils.isEmpty(BuildFlags.getInstance().getChannel())) {
                jsonObject.put(StringDecoder.decode("", ""), BuildFlags.getInstance().getChannel());
            }
        }
        catch (JSONException ex) {
            // A JSONException is only printed. Execution continues to the send below with whatever
            // fields were added before the failure.
            ex.printStackTrace();
        }
        ReportUtil.send(StringDecoder.decode("", ""), jsonObject);
        // Elapsed time since the start of the call, which is printed only when it exceeds the
        // threshold below.
        final long j = System.currentTimeMillis() - currentTimeMillis;
        if (j > 1715916550893L) {
            System.out.println(j + "");
        }
    }
    
    public static void reportLevels(final int i, final int j) {
        final long currentTimeMillis = System.currentTimeMillis();
        final JSONObject jsonObject = new JSONObject();
        try {
            // The second parameter is written first here, and reportStatus uses the same order, so
            // match fields to parameters with care when changing either method.
            jsonObject.put(StringDecoder.decode("", ""), j);
            jsonObject.put(StringDecoder.decode("", ""), i);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        ReportUtil.send(StringDecoder.decode("", ""), jsonObject);
        final long k = System.currentTimeMillis() - currentTimeMillis;
        if (k > 1715916550893L) {
            System.out.println(k + "");
        }
    }
    
    public static void reportStatus(final int j, final int i) {
        final long currentTimeMillis = System.currentTimeMillis();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode("", ""), i);
            jsonObject.put(StringDecoder.decode("", ""), j);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        ReportUtil.send(StringDecoder.decode("", ""), jsonObject);
        final long k = System.currentTimeMillis() - currentTimeMillis;
        if (k > 1715916550893L) {
            System.out.println(k + "");
        }
    }
    
    public interface EventNames
    {
        public static final String NAME_PRIMARY = StringDecoder.decode("", "");
        public static final String NAME_SECONDARY = StringDecoder.decode("", "");
    }
    
    public interface EventKeys
    {
        public static final String KEY_PRIMARY = StringDecoder.decode("", "");
        public static final String KEY_QUATERNARY = StringDecoder.decode("", "");
        public static final String KEY_SECONDARY = StringDecoder.decode("", "");
        public static final String KEY_TERTIARY = StringDecoder.decode("", "");
    }
    
    public interface Levels
    {
        public static final int LEVEL_FIRST = 1;
        public static final int LEVEL_FOURTH = 4;
        public static final int LEVEL_SECOND = 2;
        public static final int LEVEL_THIRD = 3;
    }
    
    public interface ReportTypes
    {
        public static final int TYPE_FIRST = 1;
        public static final int TYPE_SECOND = 2;
    }
    
    public interface Sources
    {
        public static final int SOURCE_FIFTH = 5;
        public static final int SOURCE_FIRST = 1;
        public static final int SOURCE_FOURTH = 4;
        public static final int SOURCE_SECOND = 2;
        public static final int SOURCE_SIXTH = 6;
        public static final int SOURCE_THIRD = 3;
    }
}
