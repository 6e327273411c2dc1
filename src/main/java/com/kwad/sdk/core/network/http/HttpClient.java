/*
 * Issues HTTP requests over HttpURLConnection and packs the status code, body text and any
 * exception into a NetworkResponse. doGet goes through request, while both doPost variants build a
 * body string and hand it to sendRequest. Each of these opens a connection, passes it to
 * UrlConnectionWrapper and ConnectionHelper.prepare, and on any exception lets handleError
 * overwrite code and body with a NetworkError entry. downloadUrlToStream instead streams a
 * response in 1024-byte chunks, reports progress to an AdHttpResponseListener and lets
 * IOExceptions escape to the caller. Every method is static and no state is kept between calls.
 */
package com.kwad.sdk.core.network.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.network.ConnectionHelper;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.network.NetworkResponse;
import com.kwad.sdk.core.network.UrlConnectionWrapper;
import com.kwad.sdk.crash.utils.CloseUtils;
import com.kwad.sdk.crash.utils.StreamUtils;
import com.kwad.sdk.export.proxy.AdHttpResponseHelper;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.utils.ThrowableUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HttpClient {

    /**
     * Reads the whole reply into memory and sets both code and httpCode to the status. The body is
     * read only when notGzip is true; otherwise it stays the empty string. Any failure, including
     * getInputStream throwing for a status of 400 or above, is routed to handleError.
     */
    public static NetworkResponse request(String url, Map<String, String> header, boolean notGzip) {
        NetworkResponse response = new NetworkResponse();
        HttpURLConnection httpUrlConnection = null;
        InputStream in = null;
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            URL url1 = new URL(url);
            URLConnection urlConnection = url1.openConnection();
            httpUrlConnection = (HttpURLConnection) urlConnection;
            UrlConnectionWrapper.wrapHttpURLConnection(httpUrlConnection);
            // Caller headers are applied before the fixed property below, so a caller header with
            // the same name is replaced by the fixed value.
            applyHeaders(httpUrlConnection, header);

            httpUrlConnection.setRequestMethod(StringDecoder.decode("", ""));
            httpUrlConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ConnectionHelper.prepare(httpUrlConnection);

            int responseCode = httpUrlConnection.getResponseCode();
            response.httpCode = response.code = responseCode;
            if (notGzip) {
                in = httpUrlConnection.getInputStream();
                byte[] data = new byte[1024];
                for (int length; (length = in.read(data)) != -1; ) {
                    body.write(data, 0, length);
                }
            }

            // ByteArrayOutputStream.toString decodes with the platform default charset.
            response.body = body.toString();
        } catch (Exception e) {
            // If getResponseCode already succeeded, code is non-zero here, so a failure while
            // reading keeps the real status in httpCode.
            handleError(response, e);
        } finally {
            // Both helpers can receive null when opening failed before the connection or stream
            // was assigned.
            CloseUtils.disconnectQuietly(httpUrlConnection);
            CloseUtils.closeQuietly(in);
        }
        return response;
    }

    /**
     * Matches header keys case-insensitively against a decoded name and parses the first value as
     * a long. Returns -1 when no key matches or when every matching value fails to parse, because
     * a parse failure lets the loop move on. The null check skips the status-line entry, which
     * HttpURLConnection reports under a null key.
     */
    private static long getContentLength(HttpURLConnection connection) {
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        String contentLength = StringDecoder.decode("", "");
        for (Map.Entry<String, List<String>> headerField : headerFields.entrySet()) {
            String key = headerField.getKey();
            if (key != null && contentLength.equals(key.toLowerCase())) {
                try {
                    List<String> headerValues = headerField.getValue();
                    return Long.parseLong(headerValues.get(0));
                } catch (Throwable t) {
                }
            }
        }

        return -1;
    }

    /**
     * Joins each key, a decoded separator, the URL-encoded value and a decoded delimiter, then
     * posts the result with needTag false. Keys are appended as they are, and a null params map
     * posts no body.
     */
    public static NetworkResponse doPost(String url, Map<String, String> headers,
                                         Map<String, String> params) {
        String data = null;
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String encodeValue = encode(entry.getValue());

                sb.append(entry.getKey());
                sb.append(StringDecoder.decode("", ""));
                sb.append(encodeValue);
                sb.append(StringDecoder.decode("", ""));
            }
            final int size = sb.length();
            // Drop the trailing separator; an empty map leaves no body.
            if (size > 0) {
                data = sb.substring(0, size - 1);
            }
        }

        return sendRequest(url, headers, data, false);
    }

    /**
     * bytesNum selects the mode. A positive value only reads and reports progress until more than
     * bytesNum bytes are counted or the stream ends, and writes nothing to outputStream. A
     * negative value copies the body into outputStream, if it is non-null, and stops early when
     * the listener asks. Zero reads nothing. Returns true whenever no exception escapes.
     */
    public static boolean downloadUrlToStream(String url, OutputStream outputStream, long bytesNum,
                                              AdHttpResponseListener responseListener) throws IOException {
        HttpURLConnection httpUrlConnection = null;
        BufferedInputStream urlInputStream = null;

        BufferedOutputStream txtOutputStream = null;
        try {
            URL requestUrl = new URL(url);
            httpUrlConnection = (HttpURLConnection) requestUrl.openConnection();
            UrlConnectionWrapper.wrapHttpURLConnection(httpUrlConnection);
            AdHttpResponseHelper.notifyResponseStart(responseListener);
            httpUrlConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // Connect timeout is 10 s and read timeout 120 s, against 5 s each in sendRequest.
            httpUrlConnection.setConnectTimeout(10000);
            httpUrlConnection.setReadTimeout(120000);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            httpUrlConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ConnectionHelper.prepare(httpUrlConnection);

            // getHeaderFields sends the request if it has not been sent yet.
            long contentLength = getContentLength(httpUrlConnection);
            urlInputStream = new BufferedInputStream(httpUrlConnection.getInputStream());
            int length;
            // Despite its name, this is the constant -1 used as the end-of-stream marker, not a
            // running count.
            int bytesRead = -1;
            long writeBytes = 0;
            byte[] buffer = new byte[1024];
            // With bytesNum 1500, 1024-byte reads give totals of 1024 and then 2048; the loop
            // stops once 2048 exceeds 1500, so up to one extra buffer is counted.
            if (bytesNum > 0) {
                do {
                    length = urlInputStream.read(buffer);
                    if (length == bytesRead) {
                        break;
                    }
                    writeBytes += length;
                    AdHttpResponseHelper.notifyResponseProgress(
                            responseListener, writeBytes, contentLength);
                } while (writeBytes <= bytesNum);
            } else if (bytesNum < 0) {
                if (outputStream != null) {
                    txtOutputStream = new BufferedOutputStream(outputStream);
                }
                while ((length = urlInputStream.read(buffer)) != bytesRead) {
                    if (txtOutputStream != null) {
                        txtOutputStream.write(buffer, 0, length);
                    }
                    writeBytes += length;
                    // A true return from the progress callback ends the copy early, and the buffer
                    // is still flushed and the end still reported.
                    if (AdHttpResponseHelper.notifyResponseProgress(
                            responseListener, writeBytes, contentLength)) {
                        break;
                    }
                }
                if (txtOutputStream != null) {
                    txtOutputStream.flush();
                }
            }
            // Reached only on success; when an exception escapes, the listener gets no end call
            // from this method.
            AdHttpResponseHelper.notifyResponseEnd(responseListener);
        } finally {
            // Closing the buffered wrapper also closes the caller's outputStream.
            CloseUtils.closeQuietly(txtOutputStream);
            CloseUtils.closeQuietly(urlInputStream);
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
        return true;
    }

    /**
     * URL-encodes with a decoded charset name. Null or empty input and an unsupported charset all
     * yield the empty string, so a parameter never adds the text null.
     */
    private static String encode(String strToEncrypt) {
        if (TextUtils.isEmpty(strToEncrypt)) {
            return "";
        }

        try {
            return URLEncoder.encode(strToEncrypt, StringDecoder.decode("", ""));
        } catch (UnsupportedEncodingException ex) {
            com.kwad.sdk.core.log.Logger.printStackTrace(ex);
        }

        return "";
    }

    /**
     * Posts the JSON text with needTag true; a null object posts no body.
     */
    public static NetworkResponse doPost(String url, Map<String, String> header,
                                         JSONObject data) {
        return sendRequest(url, header, data != null ? data.toString() : null, true);
    }

    /**
     * Nothing changes when either argument is null. A later entry with the same key replaces an
     * earlier value.
     */
    private static void applyHeaders(HttpURLConnection urlConnection, Map<String, String> header) {
        if (null == header) {
            return;
        }

        if (null == urlConnection) {
            return;
        }

        for (Map.Entry<String, String> entry : header.entrySet()) {
            urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Enables output, sets a decoded method and a fixed header chosen by needTag, then writes data
     * and reads the reply. Caller headers are applied after that header and after
     * ConnectionHelper.prepare, so they win for the same name.
     */
    private static NetworkResponse sendRequest(String url, Map<String, String> header,
                                               String data, boolean needTag) {
        NetworkResponse simpleResponse = new NetworkResponse();

        OutputStream out = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            UrlConnectionWrapper.wrapHttpURLConnection(urlConnection);
            urlConnection.setDoInput(true);

            urlConnection.setDoOutput(true);

            urlConnection.setRequestMethod(StringDecoder.decode("", ""));
            if (needTag) {
                urlConnection.setRequestProperty(
                        StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                urlConnection.setRequestProperty(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }

            ConnectionHelper.prepare(urlConnection);
            applyHeaders(urlConnection, header);

            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setReadTimeout(5 * 1000);

            urlConnection.setUseCaches(false);

            // Headers can't be set once connected, so every property must be set above this line.
            urlConnection.connect();

            // Send the post body.
            if (!TextUtils.isEmpty(data)) {
                out = urlConnection.getOutputStream();
                // getBytes without a charset uses the platform default encoding.
                out.write(data.getBytes());
                out.flush();
            }

            int responseCode = urlConnection.getResponseCode();
            simpleResponse.code = responseCode;
            simpleResponse.httpCode = responseCode;
            // Only status 200 reads the body; for example, a 201 or 204 sets code but leaves body
            // unset.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = urlConnection.getInputStream();
                // readStream closes the stream itself and returns null on IOException, so body can
                // be null even for a 200.
                String strResult = readStream(is);

                simpleResponse.body = strResult;
            }
        } catch (Exception e) {
            handleError(simpleResponse, e);
        } finally {
            CloseUtils.disconnectQuietly(urlConnection);
            CloseUtils.closeQuietly(out);
        }

        return simpleResponse;
    }

    /**
     * Keeps the received status in httpCode, or -1 when code is still 0. It then replaces code and
     * body with TIMEOUT for a SocketTimeoutException, or with REQUEST_FAILED plus a decoded
     * separator and the exception description otherwise. For example, a 500 in request, where
     * getInputStream throws, ends with httpCode 500 and code REQUEST_FAILED.errorCode.
     */
    private static void handleError(@NonNull NetworkResponse response,
                                    Exception exception) {
        response.httpCode = response.code == 0 ? -1 : response.code;

        response.exception = exception;
        if (exception instanceof SocketTimeoutException) {
            response.code = NetworkError.TIMEOUT.errorCode;
            response.body = NetworkError.TIMEOUT.msg;
        } else {
            response.code = NetworkError.REQUEST_FAILED.errorCode;
            response.body = NetworkError.REQUEST_FAILED.msg + StringDecoder.decode("", "")
                    + ThrowableUtils.describe(exception);
        }
        if (unnamed.BuildFlags.isDebug()) {
            com.kwad.sdk.core.log.Logger.printStackTraceOnly(exception);
        }
    }

    /**
     * The stream is closed in every case, and IOException turns into a null return.
     */
    private static String readStream(InputStream is) {
        try {
            return StreamUtils.readString(is);
        } catch (IOException e) {
            com.kwad.sdk.core.log.Logger.printStackTraceOnly(e);
        } finally {
            CloseUtils.closeQuietly(is);
        }
        return null;
    }

    /**
     * Passes notGzip true, so request reads the body.
     */
    public static NetworkResponse doGet(String url,
                                        Map<String, String> header) {
        return request(url, header, true);
    }
}
