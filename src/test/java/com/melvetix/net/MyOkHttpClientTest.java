/*
 * Tests MyOkHttpClient against local endpoints: a port that was just freed so nothing listens on
 * it, an HttpServer that replies with HTML, and one that replies with JSON whose Code depends on
 * the query string. Each request's outcome reaches a listener that appends it to a list. The test
 * polls with Screens.waitFor until the list is non-empty, then checks the first entry. Servers are
 * stopped in finally blocks so a failed assertion does not leave them running.
 */
package com.melvetix.net;

import static org.junit.Assert.assertEquals;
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

/** A model's request that finds no server, or a reply that is not JSON, reaches the listener as a failure; a GET sends its params. */
@RunWith(RobolectricTestRunner.class)
public class MyOkHttpClientTest {

    @Test
    public void failuresReachTheListener() throws Exception {
        int closed;
        // Binding port 0 makes the OS pick a free port; closing the socket right away leaves that
        // port with no listener, so the request should find no server.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        assertFailure("http://127.0.0.1:" + closed + "/station/getStations.do");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The reply has status 200, so here the failure comes from the body not being JSON rather
        // than from the status or the connection.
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
            server.stop(0);
        }
    }

    @Test
    public void getRequestsSendTheirParamsAndAnswer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String query = ex.getRequestURI().getQuery();
            // Code is 100 only when the query is exactly "city=320100"; a request without params
            // gets 101, so the two calls below can be told apart.
            byte[] b = ("{\"Code\":" + ("city=320100".equals(query) ? 100 : 101) + ",\"IsSec\":\"0\",\"\":\"{}\"}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/station/getStations.do";
            HashMap<String, String> params = new HashMap<>();
            params.put("city", "320100");
            List<Object> got = new ArrayList<>();
            new MyOkHttpClient(listener(got), 1, 0).get(url, BaseBean.class, params);
            assertTrue(Screens.waitFor(() -> !got.isEmpty()));
            assertEquals(100, ((BaseBean) got.get(0)).getCode());

            // Clearing the list makes waitFor wait for the second answer instead of passing at
            // once on the first.
            got.clear();
            new MyOkHttpClient(listener(got), 1, 0).get(url);
            assertTrue(Screens.waitFor(() -> !got.isEmpty()));
            assertEquals(101, ((BaseBean) got.get(0)).getCode());
        } finally {
            server.stop(0);
        }
    }

    /** Collects what the request answers: the result bean, or the failure's text. */
    private static MyHttpResponseListener listener(List<Object> got) {
        return new MyHttpResponseListener() {
            @Override
            protected void onResponseFailed(int errCode, String errMsg) {
                // The failure is stored as one "code message" string so assertFailure can compare
                // it with a single equals.
                got.add(errCode + " " + errMsg);
            }

            @Override
            protected void onResponseSuccess(Object obj) {
                got.add(obj);
            }
        };
    }

    private static void assertFailure(String url) {
        List<Object> got = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("city", "320100");
        new MyOkHttpClient(listener(got), 1, 0).post(url, BaseBean.class, params);

        assertTrue("no answer from " + url, Screens.waitFor(() -> !got.isEmpty()));
        // Both failure cases expect the same code -1 and message, so a refused connection and an
        // unparseable body look alike to the listener.
        assertEquals("-1 get response error", got.get(0));
    }
}
