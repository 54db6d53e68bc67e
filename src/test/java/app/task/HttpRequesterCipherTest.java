/*
 * Runs HttpRequester against a local JDK HttpServer to check the encrypted request paths. The
 * server records the request URI and body and answers with whatever the test stored in reply, so
 * each test sets reply before sending. The POST must arrive as the sealed form body, and a reply
 * sealed with the same key must open to its plaintext. A reply sealed with another key must give
 * an unsuccessful Response. The GET must keep its path and carry its sealed query as URL-safe
 * Base64.
 */
package app.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.contract.Response;
import app.lib.util.CipherUtil;

/**
 * The encrypted POST: the body goes out sealed with the channel key, a reply that does not open fails;
 * the encrypted GET seals its query after the '?'.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequesterCipherTest {
    private HttpServer server;
    /**
     * The three fields are volatile because the handler runs on the server's thread while the test
     * thread writes reply and reads received and requested.
     */
    private volatile byte[] reply;
    private volatile byte[] received;
    private volatile URI requested;

    @Before
    public void start() throws Exception {
        // Set before each test, so the null-key encrypt and decrypt calls here and the requester
        // work with the same key.
        CipherUtil.setKey("XIAOMI");
        // Port 0 lets the system pick a free loopback port; the tests read it back through
        // getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requested = exchange.getRequestURI();
            try (InputStream in = exchange.getRequestBody()) {
                received = in.readAllBytes();
            }
            // The content length sent is the exact byte count of reply.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Response post() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v7/weather";
        // Sends one form field, data, holding JSON to /api/v7/weather on the local port; the last
        // argument is true for these encrypted calls.
        return new HttpRequester().getRetry(url, Collections.singletonMap("data", "{\"adcode\":\"110101\"}"), null, 2000, 2000, true);
    }

    @Test
    public void sealedRequestAndReplyRoundTrip() throws Exception {
        reply = CipherUtil.encrypt("{\"code\":1}".getBytes(), null);
        Response response = post();
        assertTrue(response.isSuccessful());
        assertArrayEquals("{\"code\":1}".getBytes(), response.getBytes());
        // The received body decrypts to data= followed by the raw JSON, so the whole form is
        // joined before sealing and its value is not URL-encoded.
        assertArrayEquals("data={\"adcode\":\"110101\"}".getBytes(), CipherUtil.decrypt(received, null));
    }

    @Test
    public void replyThatDoesNotDecryptFails() throws Exception {
        // Sealed with a different key than the one set in start, so the client cannot open the
        // reply.
        reply = CipherUtil.encrypt("{\"code\":1}".getBytes(), "HUAWEI");
        Response response = post();
        assertFalse(response.isSuccessful());
    }

    @Test
    public void sealedGetKeepsItsPathAndSealsTheQuery() throws Exception {
        reply = CipherUtil.encrypt("{\"code\":1}".getBytes(), null);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v7/weather";
        assertTrue(new HttpRequester().fetch(url, Collections.singletonMap("data", "1"), null).isSuccessful());
        assertEquals("/api/v7/weather", requested.getPath());
        // The raw query is URL-safe Base64 of the sealed bytes; decoding it and then decrypting it
        // gives data=1.
        assertArrayEquals("data=1".getBytes(), CipherUtil.decrypt(Base64.decode(requested.getRawQuery(), Base64.URL_SAFE), null));
    }
}
