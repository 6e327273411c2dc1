/*
 * Configures one service on top of BaseApi and sends a label to it. getServiceName and getBaseUrl
 * supply a fixed service name and a host that depends on the environment. uploadLabel builds the
 * full URL with buildUrl, wraps the value in a JSON object, and passes it with the caller's
 * listeners to the request builder from newRequest(). Each method also times itself and prints the
 * elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 归因数据
 */
public class AttributionApi extends BaseApi {
    public AttributionApi(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1715916550844L) {
            System.out.println(cost + "ms)");
        }
        return "commerce_attribution_callback_service";
    }

    @Override
    public String getBaseUrl() {
        long start = System.currentTimeMillis();
        // Environment 0 selects the test host; every other value selects the production SDK host.
        if (BuildFlags.getEnvironment() == 0) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1715916550844L) {
                System.out.println(cost + "ms)");
            }
            return "http://test-api.example/";
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1715916550844L) {
            System.out.println(cost + "ms)");
        }
        return "https://sdk-api.example/";
    }

    /**
     * 注册标签
     *
     * @param deviceId 标签值
     */
    public void uploadLabel(String deviceId,
                            Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String path = "/api/label/upload";
        String url = buildUrl(path);
        try {
            JSONObject responseParams = new JSONObject();
            // The value passed as deviceId is sent under the JSON key "label", e.g.
            // {"label":"abc"} for "abc".
            responseParams.put("label", deviceId);
            newRequest()
                    .url(url)
                    .body(responseParams)
                    .listener(listener)
                    .errorListener(errorListener)
                    .method(1)
                    .build()
                    .submit();
        } catch (Exception e) {
            // A failure while building the body or the request is only printed, and the method
            // still returns normally.
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1715916550844L) {
            System.out.println(cost + "ms)");
        }
    }
}
