package com.kwad.sdk.core.webview.request;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.network.NetworkResponse;
import com.kwad.sdk.core.network.http.HttpClient;
import com.kwad.sdk.core.webview.d.b_2;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's web-card data fetcher: fetches a bridge request's URL through the
 * SDK's HTTP client (POST with its params as JSON, else GET) and answers with the body or the error.
 */
public final class b {

    public void a(b_2.a request, @NonNull a callback) {
        NetworkResponse response;
        if ("POST".equalsIgnoreCase(request.method)) {
            try {
                JSONObject params = request.params == null ? null : new JSONObject(request.params);
                response = HttpClient.doPost(request.url, null, params);
            } catch (JSONException e) {
                callback.onError(-1, e.getMessage());
                return;
            }
        } else {
            response = HttpClient.doGet(request.url, null);
        }
        if (response.code == HttpURLConnection.HTTP_OK) {
            callback.a(new WebCardGetDataResponse(response.body));
        } else {
            callback.onError(response.code, response.body);
        }
    }

    public interface a {

        void a(@NonNull WebCardGetDataResponse response);

        void onError(int code, String msg);
    }
}
