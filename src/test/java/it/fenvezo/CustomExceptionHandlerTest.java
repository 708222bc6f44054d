/*
 * Runs a CustomExceptionHandler against a local HttpServer page that records each decoded upload
 * body. It checks the report's fields and that the crash is passed on to the default handler
 * installed before it.
 */
package it.fenvezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomExceptionHandlerTest {

    /**
     * A crash is posted once to the upload page, even when the activity has set the handler
     * twice, and then goes on to the handler that was there before.
     */
    @Test
    public void aCrashIsUploadedOnceAndHandedOn() throws Exception {
        List<String> reports = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back to build the URL below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/upload/upload.php", exchange -> {
            reports.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8"));
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // The earlier handler only records what reaches it, so the test can see that the crash
            // was handed on.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
            String url = "http://localhost:" + server.getAddress().getPort() + "/upload/upload.php";
            // One CustomExceptionHandler becomes the default and a second is made after it, as
            // when the activity sets one up twice; only the second is called.
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(null, url, "TI"));
            CustomExceptionHandler handler = new CustomExceptionHandler(null, url, "TI");

            IllegalStateException crash = new IllegalStateException("boom");
            handler.uncaughtException(Thread.currentThread(), crash);

            assertEquals(1, reports.size());
            // The body is form-encoded: a filename starting with the TI prefix that was given,
            // then the crash's stack trace.
            assertTrue(reports.get(0).startsWith("filename=TI_"));
            assertTrue(reports.get(0).contains("&stacktrace=java.lang.IllegalStateException: boom"));
            assertSame(crash, handedOn[0]);
        } finally {
            server.stop(0);
            // Restores the JVM-wide handler so that later tests do not run with this one.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
