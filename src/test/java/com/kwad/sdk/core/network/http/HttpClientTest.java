/*
 * Runs ProxyDownloader and HttpClient against a loopback socket. The first test serves a fixed
 * body from a background thread while the download runs on the test thread. It then checks the
 * bytes and that the last progress report equals the body length. The second test uses a port from
 * a server socket already closed, so connecting fails. It checks the downloader's status message
 * and each HttpClient call's error response.
 */
package com.kwad.sdk.core.network.http;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.network.NetworkResponse;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void downloadWritesTheServedBodyAndReportsItsProgress() throws Exception {
        byte[] body = "ad material".getBytes(UTF_8);
        List<Long> progress = new ArrayList<>();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The server thread starts before the download, which blocks until the response has
            // been read.
            Thread serving = new Thread(() -> serveOnce(server, body));
            serving.start();
            boolean done = ProxyDownloader.downloadToStream(url(server), out,
                    new ProxyDownloader.DownloadStatus(), -1, recorder(progress));
            // Bounded join, so a stuck server can't hang the test. An exception thrown in
            // serveOnce ends only that thread and shows up as failed assertions here.
            serving.join(5000);
            assertTrue(done);
        }
        assertArrayEquals(body, out.toByteArray());
        // The body is 11 bytes, so the last bytesRead recorded must be 11.
        assertEquals(Long.valueOf(body.length), progress.get(progress.size() - 1));
    }

    @Test
    public void failuresComeBackAsStatusAndErrorResponses() throws Exception {
        String url;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The socket closes as the try ends, so nothing listens on this port when the calls
            // below run.
            url = url(closed);
        }
        ProxyDownloader.DownloadStatus status = new ProxyDownloader.DownloadStatus();
        // No listener is needed; a false return with msg set is how the downloader reports the
        // failure.
        assertFalse(ProxyDownloader.downloadToStream(url, new ByteArrayOutputStream(), status, -1, null));
        assertNotNull(status.msg);

        // The request method is a hidden string too ("" at run time), which HttpURLConnection refuses
        // before it connects, so GET and both POSTs end in the client's error response.
        NetworkResponse[] responses = {
                HttpClient.doGet(url, null),
                HttpClient.doPost(url, null, Collections.singletonMap("id", "1")),
                HttpClient.doPost(url, null, new JSONObject().put("id", 1)),
        };
        // Each response carries REQUEST_FAILED's code, httpCode -1, the ProtocolException, and a
        // body that begins with the error's message.
        for (NetworkResponse response : responses) {
            assertEquals(NetworkError.REQUEST_FAILED.errorCode, response.code);
            assertEquals(-1, response.httpCode);
            assertTrue(response.exception instanceof ProtocolException);
            assertTrue(response.body.startsWith(NetworkError.REQUEST_FAILED.msg));
        }
    }

    private static String url(ServerSocket server) {
        // Any path works; serveOnce never looks at the request line.
        return "http://127.0.0.1:" + server.getLocalPort() + "/material.bin";
    }

    private static AdHttpResponseListener recorder(List<Long> progress) {
        return new AdHttpResponseListener() {
            @Override
            public void onResponseStart() {
            }

            @Override
            public boolean onResponseProgress(long bytesRead, long contentLength) {
                // Every report is kept in order, so the test can read the last one.
                progress.add(bytesRead);
                return false;
            }

            @Override
            public void onResponseEnd() {
            }
        };
    }

    /** Answers one request with the body (a plain socket: the client sends a header with an empty name). */
    private static void serveOnce(ServerSocket server, byte[] body) {
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), ISO_8859_1));
            // Reads and drops lines up to the blank line that ends the headers. ISO-8859-1 maps
            // every byte to a char, and any request body is never read.
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                // skip the request line and headers
            }
            OutputStream out = socket.getOutputStream();
            // Content-Length tells the client where the body ends, and closing the socket after
            // the write ends the exchange.
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            // Wrapped because a Runnable can't throw IOException.
            throw new UncheckedIOException(e);
        }
    }
}
