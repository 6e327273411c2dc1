/*
 * Reports attribution and user behaviour to the commerce_attribution_service on the primary API
 * host. predictAttribution gathers device and install signals into a JSON body, subject to
 * CollectionPolicy switches, and passes the reply straight to the caller's listeners.
 * reportBehavior and reportUserBehavior post small bodies whose results are only logged, and
 * reportBehavior also records each outcome in BehaviorStats. Every request takes its URL from
 * buildUrl and is sent with method(1), Volley's POST code. Exceptions raised while building a
 * request are printed and swallowed, so callers get no callback in that case.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告归因上报服务类
 * <p>
 * 用于处理广告归因相关的API请求，如自定义归因回传、预测归因等功能。
 */
public class AttributionReporter extends BaseApi {

    /**
     * The context is kept by BaseApi and used below for the install time, the debug settings
     * checks and the JsonObjectCall builder.
     */
    public AttributionReporter(Context context) {
        super(context);
    }

    /**
     * 预测归因请求
     *
     * @param listener      请求成功后的回调监听器
     * @param errorListener 请求失败后的错误监听器
     */
    public void predictAttribution(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Builds the body step by step, adding optional fields only when they are allowed and
        // present, then submits it. The caller's listener receives the server's JSON as is.
        long b = System.currentTimeMillis();
        final String actUrl = buildUrl("/api/sdk/predictAttributionNew");
        try {
            JSONObject requestJO = new JSONObject();

            String uaWeb = DeviceInfo.getWebUserAgent();
            String uaHttp = DeviceInfo.getHttpUserAgent();

            // 仅在非空时才添加
            if (!TextUtils.isEmpty(uaWeb)) {
                // Both user agents are URL-encoded before being stored as JSON string values; null
                // or empty agents leave their keys out.
                requestJO.put("uaWeb", URLEncoder.encode(uaWeb));
            }
            if (!TextUtils.isEmpty(uaHttp)) {
                requestJO.put("uaHttp", URLEncoder.encode(uaHttp));
            }
            requestJO.put("installTime", DeviceInfo.getInstallTime(context));
            requestJO.put("isDevelopmentSettings", DeviceInfo.isDevelopmentSettingsEnabled(context));
            requestJO.put("isUsbDebug", DeviceInfo.isUsbDebugEnabled(context));
            requestJO.put("", AttributionParams.currentValue());
            // When CollectionPolicy says to skip the SIM state, the isSimCardReady key is left out
            // rather than set to false.
            if (!CollectionPolicy.INSTANCE.skipSimCardState()) {
                requestJO.put("isSimCardReady", DeviceInfo.isSimCardReady());
            }
            // Sends at most one package name, wrapped in a one-element array. If the policy skips
            // package lists or the tracker has no name, packageNameList is left out.
            if (!CollectionPolicy.INSTANCE.skipPackageList()) {
                String packageName = PackageTracker.getInstance().getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    JSONArray arr = new JSONArray();
                    arr.put(packageName);
                    requestJO.put("packageNameList", arr);
                }
            }
            // Logs the full request body, including the encoded user agents, before it is sent.
            AdLogger2.log("", "predictAttribution传参 " + requestJO.toString());
            //封装传输实体
            JsonObjectCall jsonObjectRequest = (JsonObjectCall) JsonObjectCall.builder(context).url(actUrl).body(requestJO).listener(listener).errorListener(errorListener).method(1).build();
            // listener and errorListener are passed through unchanged, so the caller handles both
            // the raw JSON reply and any Volley error.
            jsonObjectRequest.submit();
        } catch (Exception e) {
            // If an exception is thrown, no request is submitted and neither listener is called.
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550844L) {
            System.out.println(elapsed + "");
        }
    }

    // 通用行为上报（带回调）
    public void reportBehavior(int code, String value) {
        long b = System.currentTimeMillis();
        // Posts the code and value pair. The lambdas capture both so the result handlers can log
        // them and record them in BehaviorStats.
        final String actUrl = buildUrl("/api/callback/commonBehavior");
        try {
            JSONObject requestJO = new JSONObject();
            requestJO.put("code", code);
            requestJO.put("value", value);

            //封装传输实体
            requestBuilder()
                    .setUrl(actUrl)
                    .body(requestJO)
                    .setListener(response -> reportBehaviorSuccess(code, value, response))
                    .errorListener(error -> reportBehaviorFailure(code, value, error))
                    .method(1)
                    .create()
                    .enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550844L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Records a success for this code and value pair; the third argument to BehaviorStats.record
     * is false on both outcome paths here.
     */
    public static void reportBehaviorSuccess(int code, String value, JSONObject response) {
        long b = System.currentTimeMillis();
        AdLogger2.log("ygsdk_BEHAVIOR", "code：" + code + "" + value + "，通用行为回传调用成功");
        BehaviorStats.record(code, value, false, true);
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550844L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Records a failure for the same pair, the only difference from the success path being the
     * last flag. The response body is not inspected in either handler.
     */
    public static void reportBehaviorFailure(int code, String value, VolleyError error) {
        long b = System.currentTimeMillis();
        AdLogger2.log("ygsdk_BEHAVIOR", "通用行为回传失败" + error.getMessage());
        BehaviorStats.record(code, value, false, false);
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550844L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Posts a single userBehavior number. Both outcomes are only logged, with no stats recorded,
     * unlike reportBehavior.
     */
    public void reportUserBehavior(int userBehavior) {
        long b = System.currentTimeMillis();
        final String actUrl = buildUrl("/api/callback/common");
        try {
            JSONObject requestJO = new JSONObject();
            requestJO.put("userBehavior", userBehavior);

            //封装传输实体
            requestBuilder()
                    .setUrl(actUrl)
                    .body(requestJO)
                    .setListener(response -> reportCustomAttribution(response))
                    .errorListener(error -> reportCallbackError(error))
                    .method(1)
                    .create()
                    .enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550844L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportCustomAttribution(JSONObject response) {
        long b = System.currentTimeMillis();
        AdLogger2.log("ygsdk_BEHAVIOR", "自定义归因回传调用成功");
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550844L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportCallbackError(VolleyError error) {
        long b = System.currentTimeMillis();
        AdLogger2.log("ygsdk_BEHAVIOR", "" + error.getMessage());
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550844L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Uses the primary host; AttributionClient builds its URLs on the secondary host.
     */
    @Override
    public String buildUrl(String content) {
        long b = System.currentTimeMillis();
        String result = ApiHosts.compose(ApiHosts.primaryHost(), getServiceName(), content);
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550844L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * The service name is a fixed literal, so every URL from this class shares the same service
     * segment.
     */
    @Override
    public String getServiceName() {
        long b = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - b;
        if (elapsed > 1715916550844L) {
            System.out.println(elapsed + "");
        }
        return "commerce_attribution_service";
    }
}
