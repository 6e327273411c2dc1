package com.kwad.sdk.export.proxy;

import java.io.IOException;
import java.io.OutputStream;

/** Stand-in for the bundled ad SDK's HTTP proxy type: downloads a URL into a stream. */
public interface AdHttpProxy {

    boolean downloadUrlToStream(String url, OutputStream outputStream, long bytesNum,
                                AdHttpResponseListener listener) throws IOException;
}
