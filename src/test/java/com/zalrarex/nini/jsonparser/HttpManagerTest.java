/*
 * Starts a JDK HttpServer on the loopback address, with a handler that echoes back the
 * Authorization header it received. Both forms of HttpManager.getData are called against it. While
 * the server runs, each body must come back with a newline after every line. After it stops, and
 * for a string that is not a URL, both forms must return null.
 */
package com.zalrarex.nini.jsonparser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * HttpManager fetches a page's body, with basic authentication in its second form.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @Test
    public void fetchesTheBodyWithAndWithoutCredentialsAndNullOnFailure() throws Exception {
        // a page on this machine that answers with the Authorization header it was sent
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                byte[] body = ("auth=" + auth + "\nend").getBytes("UTF-8");
                // The exact body length is sent before writing, so the client reads to its end;
                // closing the stream ends the exchange.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // The port is read back from the server's address because port 0 let the system choose a
        // free one.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
        try {
            // The expected text ends in "\n" while the body does not, because getData adds a
            // newline after each line it reads.
            assertEquals("auth=null\nend\n", HttpManager.getData(url));
            // "user:pass" in Base64
            assertEquals("auth=Basic dXNlcjpwYXNz\nend\n", HttpManager.getData(url, "user", "pass"));
        } finally {
            // Stopping in finally shuts the server even when an assertion fails; afterwards the
            // same URL can no longer connect.
            server.stop(0);
        }
        assertNull(HttpManager.getData(url));
        assertNull(HttpManager.getData(url, "user", "pass"));
        assertNull(HttpManager.getData("no address", "user", "pass"));
    }
}
