package com.kwad.sdk.core.network.proxy;

import com.kwad.sdk.core.network.http.HttpClient;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;

import java.io.IOException;
import java.io.OutputStream;

/** Stand-in for the bundled ad SDK's default HTTP proxy: hands on to its {@link HttpClient}. */
public class DefaultAdHttpProxy implements AdHttpProxy {

    @Override
    public boolean downloadUrlToStream(String url, OutputStream outputStream, long bytesNum,
                                       AdHttpResponseListener listener) throws IOException {
        return HttpClient.downloadUrlToStream(url, outputStream, bytesNum, listener);
    }
}
