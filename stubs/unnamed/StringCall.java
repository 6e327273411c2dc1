// Stand-in for the ad SDK's text call (the SDK is not served); see RequestCall.
package unnamed;

import android.content.Context;

public class StringCall extends RequestCall<String> {
    private StringCall(Builder<String> request) {
        super(request);
    }

    public static Builder<String> builder(Context context) {
        return new Builder<>(context, StringCall::new);
    }
}
