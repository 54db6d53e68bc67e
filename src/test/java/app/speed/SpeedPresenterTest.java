package app.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvaza.cmwifi.bean.SpeedHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.services.ServiceLocator;

/**
 * The speed test bound as CacheCleanResult measures against the URL of the setting (here a local
 * HTTP server) and reports its readings to the registered SpeedMonitor.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedPresenterTest {
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(SpeedHelper.URL_PROPERTY);
        if (server != null) server.stop(0);
    }

    static class Recorder implements SpeedMonitor {
        final List<Double> upload = new ArrayList<>();
        final List<Double> current = new ArrayList<>();
        double max = -1;
        int starts;

        @Override public void start() { starts++; }
        @Override public void stop() { }
        @Override public void reset() { }
        @Override public void pause() { }
        @Override public void setUploadSpeed(double s) { upload.add(s); }
        @Override public void setCurrentSpeed(double s) { current.add(s); }
        @Override public void setMaxSpeed(double s) { max = s; }
    }

    @Test
    public void measuresUploadAndDownloadAgainstTheConfiguredUrl() throws Exception {
        byte[] block = new byte[64 * 1024];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/speed", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    while (in.read(block) >= 0) { }
                }
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, 0);
                long end = System.currentTimeMillis() + SpeedHelper.PHASE_MS + 1000;
                try (OutputStream out = exchange.getResponseBody()) {
                    while (System.currentTimeMillis() < end) out.write(block);
                } catch (IOException closedByClient) {
                }
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty(SpeedHelper.URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/speed");

        CacheCleanResult speedTest = ServiceLocator.getInstance().createInstance(CacheCleanResult.class);
        Recorder recorder = new Recorder();
        speedTest.setLegacy(recorder);
        speedTest.start();
        long deadline = System.currentTimeMillis() + 4 * SpeedHelper.PHASE_MS;
        while (!speedTest.isStopped() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue(speedTest.isStopped());
        assertEquals(1, recorder.starts);
        assertTrue(!recorder.upload.isEmpty() && recorder.upload.get(0) > 0);
        assertTrue(!recorder.current.isEmpty() && recorder.current.get(0) > 0);
        assertTrue(recorder.max >= recorder.current.get(0));
        assertTrue(speedTest.getPeakSpeed() > 0);
    }
}
