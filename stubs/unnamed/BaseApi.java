// Stand-in for the ad SDK's API client base (the SDK and its servers are not served): it builds
// the urls of a service's paths and the calls to them (see RequestCall).
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public abstract class BaseApi {
    protected final Context context;

    public BaseApi(Context context) {
        this.context = context;
    }

    public abstract String getServiceName();

    public String getBaseUrl() {
        return ApiHosts.primaryHost();
    }

    public String buildUrl(String path) {
        return ApiHosts.compose(getBaseUrl(), getServiceName(), path);
    }

    public String createRequestUrl(String serviceName, String path) {
        return ApiHosts.compose(getBaseUrl(), serviceName, path);
    }

    public RequestCall.Builder<JSONObject> requestBuilder() {
        return JsonObjectCall.builder(context);
    }

    public RequestCall.Builder<JSONObject> newRequest() {
        return requestBuilder();
    }

    public RequestCall.Builder<JSONObject> requestNetWorkController() {
        return requestBuilder();
    }
}
