/*
 * Uploads ad-count statistics as a JSON POST through the request builder inherited from BaseApi.
 * The caller's success and error listeners are passed straight through to that builder.
 * uploadAdTimes builds the request URL from a fixed service name and path, then configures the
 * POST step by step. getServiceName overrides the base class to return a fixed service name.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Response;

import org.json.JSONObject;

public class AdStatUploader extends BaseApi {
    public final String tag;

    public AdStatUploader(Context ctx) {
        super(ctx);
        tag = "AdStatisticNetController";
    }

    public void uploadAdTimes(@NonNull JSONObject params, final Response.Listener<JSONObject> listener,
                              final Response.ErrorListener error_listener) {
        long startTime = System.currentTimeMillis();
        // The service name is given explicitly here, so this URL does not depend on what
        // getServiceName returns.
        String apiUrl = createRequestUrl("scenead_config_service", "/api/uploadAdTimes");

        // The chain sets URL, body, listeners, a timeout of 1 and no encryption, and action()
        // comes last after the configuration.
        requestNetWorkController()
                .post(apiUrl)
                .body(params)
                .success(listener)
                .fail(error_listener)
                .timeout(1)
                .withoutCrypt()
                .action()
                ;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916551036L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void sendStats(int action_code, String scene_codes, String adChannelString,  String sdk_version, String user_bsid,
                          final Response.Listener<JSONObject> listener,
                          final Response.ErrorListener error_listener) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916551036L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public String getServiceName() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916551036L) {
            System.out.println(elapsed + "ms)");
        }
        return "scenead_core_service";
    }
}
