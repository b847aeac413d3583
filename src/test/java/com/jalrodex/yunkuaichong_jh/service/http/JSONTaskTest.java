/*
 * Drives JSONTask against failing endpoints and checks that each failure reaches the caller's
 * Handler as one message. That message carries what -100, arg1 the request code and obj a Response
 * with an exception message. Local HttpServer instances on ephemeral ports supply the bad replies.
 * A second test checks that a Set-Cookie from a failed reply still lands whole in CookieManager.
 */
package com.jalrodex.yunkuaichong_jh.service.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalrodex.yunkuaichong_jh.Screens;
import com.jalrodex.yunkuaichong_jh.models.entry.PostEntry;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A request that finds no server, a reply that is not JSON, or a status that is not 200 reaches the handler as -100. */
@RunWith(RobolectricTestRunner.class)
public class JSONTaskTest {

    @Test
    public void failuresReachTheHandlerAsNetworkErrors() throws Exception {
        // Binding port 0 and then closing the socket gives a port with no listener, so the connect
        // is refused.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        assertFailure("http://127.0.0.1:" + closed + "/user/login.do");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A 200 whose body is HTML and a 404 whose body is JSON: one must fail on parsing and the
        // other on status.
        server.createContext("/html.do", ex -> reply(ex, 200, "<html>busy</html>"));
        server.createContext("/gone.do", ex -> reply(ex, 404, "{\"Code\":100}"));
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertFailure(base + "/html.do");
            assertFailure(base + "/gone.do");
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void cookieValuesAreKeptWhole() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The value contains '=', so the assertion below fails if the stored cookie is cut at
            // an equals sign.
            ex.getResponseHeaders().add("Set-Cookie", "rememberMe=cmVtZW1iZXI=; Path=/");
            reply(ex, 404, "");
        });
        server.start();
        try {
            assertFailure("http://127.0.0.1:" + server.getAddress().getPort() + "/user/login.do");
        } finally {
            server.stop(0);
        }
        assertEquals("cmVtZW1iZXI=", CookieManager.getRememberMe(RuntimeEnvironment.getApplication()));
    }

    private static void assertFailure(String url) {
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the looper recycles the message once handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        PostEntry post = new PostEntry();
        post.setCommon(1, 0);
        post.addParam("account", "13800000000");
        post.addSvcContValue("SvcCont", post.getParam_values().toString());
        // 10001 is the request code that must come back as arg1.
        new JSONTask(handler, post, 10001, null).execute(url);

        assertTrue("no answer from " + url, Screens.waitFor(() -> !got.isEmpty()));
        Message msg = got.get(0);
        assertEquals(url, -100, msg.what);
        assertEquals(10001, msg.arg1);
        assertNotNull(url, ((Response) msg.obj).exceptionMsg);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, int status, String body) throws java.io.IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        // An empty body gives length 0, which HttpServer sends as a chunked reply that ends when
        // the stream closes.
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
