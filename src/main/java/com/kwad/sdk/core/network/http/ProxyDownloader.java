/*
 * Downloads a URL into a stream through an AdHttpProxy that is picked on the first call and cached
 * in a static field for all later calls. The pick depends on whether HttpProxyService reports
 * proxying as enabled at that moment, so later changes to that setting have no effect. Exceptions
 * from the proxy are caught, their message is stored in the caller's DownloadStatus and the call
 * returns false.
 */
package com.kwad.sdk.core.network.http;

import android.util.Log;

import com.kwad.sdk.AdHttpProxyProvider;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.HttpProxyService;

import java.io.OutputStream;

import unnamed.StringDecoder;

public final class ProxyDownloader {
  private static AdHttpProxy proxy;

  /**
   * Returns false both when no service is registered and when it reports proxying as disabled.
   */
  private static boolean isProxyEnabled() {
    HttpProxyService proxyService =
        ServiceProvider.get(HttpProxyService.class);
    return proxyService != null && proxyService.isHttpProxyEnabled();
  }

  public static boolean downloadToStream(
      String url,
      OutputStream outputStream,
      DownloadStatus downloadStatus,
      long downloadLen,
      AdHttpResponseListener listener) {
    boolean isProxyEnabled = isProxyEnabled();
    if (proxy == null) {
      com.kwad.sdk.core.log.Logger.d(StringDecoder.decode("", ""),
          StringDecoder.decode("", "") + isProxyEnabled);
      proxy =
          isProxyEnabled
              ? AdHttpProxyProvider.getHttpProxy()
              : new com.kwad.sdk.core.network.proxy.DefaultAdHttpProxy();
    }
    if (unnamed.BuildFlags.isDebug()) {
      if (proxy instanceof com.kwad.sdk.core.network.proxy.InternalAdHttpProxy) {
        com.kwad.sdk.core.log.Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      } else {
        com.kwad.sdk.core.log.Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      }
    }
    try {
      com.kwad.sdk.core.log.Logger.d(
          StringDecoder.decode("", ""),
          StringDecoder.decode("", "") + downloadLen + StringDecoder.decode("", "") + url);
      proxy.downloadUrlToStream(url, outputStream, downloadLen, listener);
      return true;
    } catch (Exception e) {
      com.kwad.sdk.core.log.Logger.d(StringDecoder.decode("", ""), Log.getStackTraceString(e));
      // downloadStatus is touched only on this path; the stored message may be null, since
      // getMessage can return null.
      downloadStatus.msg = e.getMessage();
      return false;
    }
  }

  /**
   * Holds the failure message and is left unchanged when the download succeeds.
   */
  public static final class DownloadStatus {
    public String msg;
  }
}
