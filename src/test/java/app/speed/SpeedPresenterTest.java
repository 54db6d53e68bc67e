/*
 * Runs the speed test the locator builds as CacheCleanResult with a Recorder listener that counts
 * starts and pauses and keeps each reading. When SpeedHelper.URL_PROPERTY points at a local
 * AppServer, the test must stop by itself within four phases, having reported one start, positive
 * upload and current readings, a max not below the first current reading and a positive peak.
 * Without the property it must pause exactly once, report no current reading and stay unstopped.
 * tearDown clears the property and stops the server only if one was started.
 */
package app.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvaza.cmwifi.bean.SpeedHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.services.ServiceLocator;
import standin.server.AppServer;
import testsupport.MainLooper;

/**
 * The speed test bound as CacheCleanResult measures against the URL of the setting (the stand-in
 * server) and reports its readings to the registered SpeedMonitor; with no host it pauses (code 5).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedPresenterTest {
    private AppServer server;

    @After
    public void tearDown() {
        System.clearProperty(SpeedHelper.URL_PROPERTY);
        if (server != null) server.stop();
    }

    /**
     * max starts at -1, so the max assertion fails if setMaxSpeed is never called, since current
     * readings must be positive.
     */
    static class Recorder implements SpeedMonitor {
        final List<Double> upload = new ArrayList<>();
        final List<Double> current = new ArrayList<>();
        double max = -1;
        int starts;
        int pauses;

        @Override public void start() { starts++; }
        @Override public void stop() { }
        @Override public void reset() { }
        @Override public void pause() { pauses++; }
        @Override public void setUploadSpeed(double s) { upload.add(s); }
        @Override public void setCurrentSpeed(double s) { current.add(s); }
        @Override public void setMaxSpeed(double s) { max = s; }
    }

    private static CacheCleanResult start(Recorder recorder) {
        CacheCleanResult speedTest = ServiceLocator.getInstance().createInstance(CacheCleanResult.class);
        speedTest.addListener(recorder);
        speedTest.start();
        return speedTest;
    }

    @Test
    public void measuresUploadAndDownloadAgainstTheStandInServer() throws Exception {
        server = new AppServer(1, null);
        System.setProperty(SpeedHelper.URL_PROPERTY, server.getSpeedUrl());

        Recorder recorder = new Recorder();
        CacheCleanResult speedTest = start(recorder);
        // Waits at most four phases, 4 * PHASE_MS, for isStopped to turn true.
        MainLooper.waitFor(4 * SpeedHelper.PHASE_MS, speedTest::isStopped);

        assertTrue(speedTest.isStopped());
        assertEquals(1, recorder.starts);
        assertEquals(0, recorder.pauses);
        assertTrue(!recorder.upload.isEmpty() && recorder.upload.get(0) > 0);
        assertTrue(!recorder.current.isEmpty() && recorder.current.get(0) > 0);
        assertTrue(recorder.max >= recorder.current.get(0));
        assertTrue(speedTest.getPeakSpeed() > 0);
    }

    @Test
    public void withNoHostTheTestPauses() throws Exception {
        Recorder recorder = new Recorder();
        CacheCleanResult speedTest = start(recorder);
        MainLooper.waitFor(5000, () -> recorder.pauses > 0);

        // Exactly one pause must be reported, and isStopped stays false, so a pause does not end
        // the test.
        assertEquals(1, recorder.pauses);
        assertTrue(recorder.current.isEmpty());
        assertFalse(speedTest.isStopped());
    }
}
