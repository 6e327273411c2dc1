/*
 * Sends attribution events to, and fetches attribution data from, a service on the secondary API
 * host. getDefault hands out one shared instance held by the nested SingletonHolder.
 * sendAttributionEvent posts a JSON body and only logs the outcome. requestAttribution issues a
 * string request whose reply parseResponse unwraps into a JSONObject, reaching the caller through
 * either the success or the error listener. Both requests take their URL from buildUrl, which
 * joins the secondary host, getServiceName and a path suffix.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告归因客户端类
 * <p>
 * 用于处理广告归因相关的API请求，如请求归因信息、发送归因事件等。
 */
public class AttributionClient extends BaseApi {

    /**
     * The instance comes from SingletonHolder.INSTANCE, so repeated calls return the same object.
     * It is created when the holder class is first initialised, which the JVM does once even if
     * several threads call here together.
     */
    public static AttributionClient getDefault() {
        long b = System.currentTimeMillis();
        AttributionClient attributionService = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550894L) {
            System.out.println(elapsed + "");
        }
        return attributionService;
    }

    /**
     * The context is read from BuildFlags.getContext() when the object is built, so BuildFlags
     * must already hold a context before the first getDefault call.
     */
    public AttributionClient() {
        super(BuildFlags.getContext());
    }

    /**
     * Builds a JSON body from the three values and enqueues it without waiting, so the caller
     * never learns the result; the listeners only write to AdLogger2.
     */
    public void sendAttributionEvent(String primaryValue, String optionalValue, String secondaryValue) {
        long b = System.currentTimeMillis();
        // When the settings ask to skip reporting, no URL or body is built and nothing is sent.
        if (BuildFlags.getSettings().shouldSkipReport()) {
            long elapsed = System.currentTimeMillis() - b;
            if (elapsed > 1715916550894L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        String actUrl = buildUrl(StringDecoder.decode("", ""));
        JSONObject requestJO;
        try {
            //封装传输实体
            requestJO = new JSONObject();
            requestJO.put(StringDecoder.decode("", ""), primaryValue);
            // An empty or null optionalValue leaves its key out of the body instead of sending an
            // empty entry.
            if (!TextUtils.isEmpty(optionalValue))
                requestJO.put(StringDecoder.decode("", ""), optionalValue);
            requestJO.put(StringDecoder.decode("", ""), secondaryValue);
            // method(1) matches Volley's Request.Method.POST code, so the JSON goes in the request
            // body.
            requestBuilder().setUrl(actUrl).body(requestJO)
                    .setListener(response -> logResponse(response))
                    .errorListener(error -> logError(error)).method(1).create().enqueue();
        } catch (Exception e) {
            // A failure while building the JSON or enqueuing is only printed; no listener is
            // called in that case.
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550894L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The URL suffix joins the settings identifier and a tag, plus extra when one is given. The
     * raw string reply is then routed through parseResponse, and transport errors through
     * notifyError, so the caller's listeners see only the unwrapped object or a VolleyError.
     */
    public void requestAttribution(String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long b = System.currentTimeMillis();
        // The primary tag wins unless it is null or empty, in which case the fallback tag is used.
        String tag = TextUtils.isEmpty(BuildFlags.getPrimaryTag()) ? BuildFlags.getFallbackTag() : BuildFlags.getPrimaryTag();
        String suffix = StringDecoder.decode("", "") + BuildFlags.getSettings().getIdentifier() + StringDecoder.decode("", "") + tag;
        // An empty or null extra adds nothing to the suffix, so its separator is also left out.
        if (!TextUtils.isEmpty(extra)) {
            suffix += StringDecoder.decode("", "") + extra;
        }
        ((StringCall) StringCall.builder(BuildFlags.getContext()).url(buildUrl(suffix)).listener(response -> parseResponse(listener, errorListener, response)).errorListener(e -> notifyError(errorListener, e)).build()).submit();
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550894L) {
            System.out.println(elapsed + "");
        }
    }

    public static void logResponse(JSONObject response) {
        long b = System.currentTimeMillis();
        AdLogger2.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
        );
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550894L) {
            System.out.println(elapsed + "");
        }
    }

    public static void logError(VolleyError error) {
        long b = System.currentTimeMillis();
        AdLogger2.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + error.getMessage()
        );
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550894L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Parses the reply text as JSON and takes the object under a single key. Only a non-null
     * object reaches listener, and then the method returns before the error path.
     */
    public static void parseResponse(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String s) {
        long b = System.currentTimeMillis();
        try {
            JSONObject result = new JSONObject(s).optJSONObject(StringDecoder.decode("", ""));
            if (result != null) {
                listener.onResponse(result);
                long elapsed = System.currentTimeMillis() - b;
                if (elapsed > 1715916550894L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        } catch (JSONException e) {
            // 解析失败时按错误回调处理
        }
        // Reached when the text is not valid JSON or the key is missing or not an object. Both
        // cases are reported to errorListener as a new VolleyError, so each reply produces exactly
        // one callback.
        errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("", "")));
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550894L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes the transport error through unchanged to the caller's errorListener.
     */
    public static void notifyError(Response.ErrorListener errorListener, VolleyError e) {
        long b = System.currentTimeMillis();
        errorListener.onErrorResponse(e);
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550894L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Uses the secondary host, unlike AttributionReporter, which builds on the primary host.
     */
    @Override
    public String buildUrl(String content) {
        long b = System.currentTimeMillis();
        String result = ApiHosts.compose(ApiHosts.secondaryHost(), getServiceName(), content);
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550894L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public String getServiceName() {
        long b = System.currentTimeMillis();
        String serviceName = StringDecoder.decode("", "");
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550894L) {
            System.out.println(elapsed + "");
        }
        return serviceName;
    }

    /**
     * Holder class whose static field is initialised lazily on first access to the holder, giving
     * one shared AttributionClient without explicit locking.
     */
    public static class SingletonHolder {
        public static final AttributionClient INSTANCE = new AttributionClient();

        public static AttributionClient getInstance() {
            long b = System.currentTimeMillis();
            AttributionClient attributionService = INSTANCE;
            long elapsed = System.currentTimeMillis() - b;
            if (elapsed > 1715916550894L) {
                System.out.println(elapsed + "");
            }
            return attributionService;
        }
    }
}
