// Stand-in for the ad SDK's JSON call (the SDK is not served); see RequestCall.
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class JsonObjectCall extends RequestCall<JSONObject> {
    private JsonObjectCall(Builder<JSONObject> request) {
        super(request);
    }

    public static Builder<JSONObject> builder(Context context) {
        return new Builder<>(context, JsonObjectCall::new);
    }
}
