/*
 * Checks that MyOkHttpClient.post reports a failure, and never a success, to its
 * MyHttpResponseListener in two cases: a local port with no server, and a local server that
 * answers 200 with an HTML page instead of JSON. assertFailure builds a listener that records
 * either outcome, posts a city parameter, polls with Screens.waitFor until one arrives, and
 * expects code -1 with "get response error" for both causes.
 */
package com.melvetix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalrodex.yunkuaichong_jh.Screens;
import com.melvetix.model.BaseBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A model's request that finds no server, or a reply that is not JSON, reaches the listener as a failure. */
@RunWith(RobolectricTestRunner.class)
public class MyOkHttpClientTest {

    @Test
    public void failuresReachTheListener() throws Exception {
        int closed;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        assertFailure("http://127.0.0.1:" + closed + "/station/getStations.do");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200 and an HTML body, so the reply arrives but cannot be parsed
        // as the bean.
        server.createContext("/", ex -> {
            byte[] b = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        try {
            assertFailure("http://127.0.0.1:" + server.getAddress().getPort() + "/station/getStations.do");
        } finally {
            // Stopping in finally frees the port even when the assertion throws.
            server.stop(0);
        }
    }

    private static void assertFailure(String url) {
        List<String> failed = new ArrayList<>();
        // A one-element array, because the anonymous listener can only write through an
        // effectively final reference.
        Object[] succeeded = new Object[1];
        MyHttpResponseListener listener = new MyHttpResponseListener() {
            @Override
            protected void onResponseFailed(int errCode, String errMsg) {
                failed.add(errCode + " " + errMsg);
            }

            @Override
            protected void onResponseSuccess(Object obj) {
                succeeded[0] = obj;
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("city", "320100");
        new MyOkHttpClient(listener, 1, 0).post(url, BaseBean.class, params);

        // Either callback ends the wait. The message names the URL when neither comes.
        assertTrue("no answer from " + url, Screens.waitFor(() -> !failed.isEmpty() || succeeded[0] != null));
        assertNull(succeeded[0]);
        // Refused connection and unparsable body both map to the same code and text.
        assertEquals("-1 get response error", failed.get(0));
    }
}
