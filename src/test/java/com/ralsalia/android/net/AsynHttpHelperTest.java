/*
 * Checks AsynHttpHelper against an in-process HTTP server on a loopback port, started before and
 * stopped after each test. The server's /echo context returns the method, the requested URI and
 * the body, so each assertion sees exactly what reached the server. Each test hands a Recorder to
 * the helper, blocks on its latch until onResponse or onFailure fires, then checks the recorded
 * URL, response or error.
 */
package com.ralsalia.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class AsynHttpHelperTest {

    private HttpServer server;
    private String base;

    /**
     * Captures the callback a request produces: both methods record the URL passed to them and
     * count the latch down, so await returns as soon as either one arrives, from whichever thread
     * calls it.
     */
    private static class Recorder implements ResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        String url;
        Object response;
        Throwable error;

        public void onResponse(String url, Object response) {
            this.url = url;
            this.response = response;
            done.countDown();
        }

        public void onFailure(String url, Throwable e) {
            this.url = url;
            this.error = e;
            done.countDown();
        }

        Recorder await() throws InterruptedException {
            // Fails the test after ten seconds without any callback instead of letting it hang.
            assertTrue("no callback", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the system default;
        // the real port is read back into base once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the method, the requested path and query, and the request body.
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                int b;
                while ((b = in.read()) != -1) {
                    body.write(b);
                }
            }
            // The fields are joined by single spaces even when the body is empty, so a plain GET
            // yields a trailing space, as in "GET /echo ".
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + body.toString("UTF-8")).getBytes("UTF-8");
            // The length is the byte count of the UTF-8 reply, not its character count, so
            // multi-byte text such as the POST test's characters is sent in full.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getReturnsBody() throws Exception {
        Recorder r = new Recorder();
        AsynHttpHelper.get(base + "/echo", r);
        assertEquals("GET /echo ", r.await().response);
    }

    @Test
    public void postSendsBodyAndReturnsReply() throws Exception {
        Recorder r = new Recorder();
        AsynHttpHelper.post(base + "/echo", "name=文字", r);
        assertEquals("POST /echo name=文字", r.await().response);
    }

    @Test
    public void getWithParamsSendsQueryOrBarePath() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        Recorder r = new Recorder();
        AsynHttpHelper.get(base + "/echo", params, r);
        assertEquals("GET /echo?a=1&b=2 ", r.await().response);
        // The callback receives the full URL with the query appended, not the base URL that was
        // passed in.
        assertEquals(base + "/echo?a=1&b=2", r.url);

        Recorder bare = new Recorder();
        // An empty map must add nothing, not even a '?', to the requested URL.
        AsynHttpHelper.get(base + "/echo", new LinkedHashMap<String, String>(), bare);
        assertEquals("GET /echo ", bare.await().response);
        assertEquals(base + "/echo", bare.url);
    }

    @Test
    public void errorStatusAndRefusedConnectionGoToOnFailure() throws Exception {
        Recorder missing = new Recorder();
        // No context matches /missing, so the server answers 404, which must come back as an
        // IOException through onFailure.
        AsynHttpHelper.get(base + "/missing", missing);
        assertTrue(missing.await().error instanceof IOException);

        int closedPort;
        // Binding port 0 and closing the socket at once yields a port that most likely has no
        // listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Recorder refused = new Recorder();
        AsynHttpHelper.get("http://127.0.0.1:" + closedPort + "/echo", refused);
        assertTrue(refused.await().error instanceof IOException);
    }
}
