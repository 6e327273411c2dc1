// Stand-in for the ad SDK's network calls (the SDK and its servers are not served): a call is built
// as the SDK's clients build it, and answers with an error on the main thread, since no ad server
// is here.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class RequestCall<T> {
    protected final Builder<T> request;

    protected RequestCall(Builder<T> request) {
        this.request = request;
    }

    public interface Factory<T> {
        RequestCall<T> create(Builder<T> builder);
    }

    public void submit() {
        Response.ErrorListener errorListener = request.errorListener;
        if (errorListener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    errorListener.onErrorResponse(new VolleyError("no ad server: " + request.url)));
        }
    }

    public void enqueue() {
        submit();
    }

    public static class Builder<T> {
        private final Factory<T> factory;
        final Context context;
        String url;
        JSONObject body;
        int method;
        int timeout;
        boolean encrypted = true;
        Response.Listener<T> listener;
        Response.ErrorListener errorListener;

        public Builder(Context context, Factory<T> factory) {
            this.context = context;
            this.factory = factory;
        }

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> setUrl(String url) {
            return url(url);
        }

        /** A POST to the url. */
        public Builder<T> post(String url) {
            method = 1;
            return url(url);
        }

        public Builder<T> body(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder<T> method(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder<T> withoutCrypt() {
            encrypted = false;
            return this;
        }

        public Builder<T> listener(Response.Listener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setListener(Response.Listener<T> listener) {
            return listener(listener);
        }

        public Builder<T> success(Response.Listener<T> listener) {
            return listener(listener);
        }

        public Builder<T> errorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder<T> fail(Response.ErrorListener errorListener) {
            return errorListener(errorListener);
        }

        public RequestCall<T> build() {
            return factory.create(this);
        }

        public RequestCall<T> create() {
            return build();
        }

        /** Builds the call and sends it. */
        public void action() {
            build().submit();
        }
    }
}
