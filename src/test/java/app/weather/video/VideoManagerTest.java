/*
 * Loads the day's video through VideoManager while a local AppServer is set up as the proxy, so
 * the manager's requests reach the test server. load() registers a listener that records the
 * result code and cache entry, starts loading, and waits up to 6 s for the callback. tearDown
 * stops the server and clears the http.proxyHost and http.proxyPort system properties, so later
 * tests connect directly.
 */
package app.weather.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.common.context.AppContext;
import standin.server.AppServer;
import testsupport.MainLooper;

/** The day's weather video: the primary source wins when it answers; nothing when no source does. */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {
    private AppServer server;
    private boolean ready;
    /**
     * Stays -1 until the listener fires.
     */
    private int code = -1;
    private CacheEntry entry;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        server = new AppServer(0, null);
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void load() throws InterruptedException {
        VideoLoader loader = new VideoManager();
        loader.addListener((resultCode, cacheEntry) -> {
            ready = true;
            code = resultCode;
            entry = cacheEntry;
        });
        loader.loadVideos();
        // The ready flag is the only sign of a callback; the assert fails if none came within 6 s.
        MainLooper.waitFor(6000, () -> ready);
        assertTrue("no answer", ready);
    }

    @Test
    public void todaysVideoComesFromThePrimarySource() throws Exception {
        load();
        assertEquals(VideoManager.MSG_RESULT, code);
        // The expected file name uses today's date in the default locale as yyyyMMdd, eight
        // digits.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        assertTrue(entry.getVideoUrl(), entry.getVideoUrl().endsWith("/video/" + day + "_weather.mp4"));
    }

    @Test
    public void noVideoWhenNoSourceAnswers() throws Exception {
        // the proxy setting still names the server, which no longer answers
        server.stop();
        load();
        // With no source answering, the listener still fires, with MSG_EMPTY and a null entry.
        assertEquals(VideoManager.MSG_EMPTY, code);
        assertNull(entry);
    }
}
