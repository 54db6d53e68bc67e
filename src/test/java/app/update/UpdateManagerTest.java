/*
 * Runs UpdateApi's upgrade check against a local AppServer. Each check starts a server with a
 * given latest version, points NetworkUtils at its domain, adds a listener and starts an automatic
 * check. It then polls the main looper until the listener fires or about two seconds pass. A
 * latest version of 1000 must give an UpdateInfo of type 1, and 0 must give none. The once-a-day
 * gate is checked through shouldCheckUpdate and markUpdateChecked.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.lib.util.CipherUtil;
import app.services.ServiceLocator;
import app.util2.NetworkUtil;
import app.util.AppConfigurator;
import lib.base.utils.NetworkUtils;
import lib.common.context.AppContext;
import standin.server.AppServer;

/**
 * The upgrade check against the stand-in server: a newer version reaches onUpdateFound, the latest
 * does not; an optional update is offered at most once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private AppServer server;

    @Before
    public void start() throws Exception {
        // Shared setup the check depends on: the cipher key, the application context and the
        // upgrade endpoint path.
        CipherUtil.setKey("XIAOMI");
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        AppConfigurator.upgradePath = "/api/v7/upgrade/pkg";
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Returns the UpdateInfo the listener received, or null if nothing arrived during polling.
     */
    private UpdateInfo check(int latest) throws Exception {
        server = new AppServer(latest, null);
        // Requests go to the server started on the line above.
        NetworkUtils.setDomain(server.getDomain());
        AtomicReference<UpdateInfo> found = new AtomicReference<>();
        UpdateApi api = ServiceLocator.getInstance().create(UpdateApi.class);
        api.addListener((info, type) -> found.set(info));
        api.checkUpdate(UpdateApi.CHECK_AUTO);
        // Up to 50 rounds of a 40 ms sleep and a main-looper idle, about 2 s. The sleep gives the
        // request time, and the idle runs anything it posted to the main thread.
        for (int i = 0; i < 50 && found.get() == null; i++) {
            Thread.sleep(40);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return found.get();
    }

    @Test
    public void newerVersionIsFound() throws Exception {
        // A latest version of 1000 must count as newer, so an update is expected.
        UpdateInfo info = check(1000);
        assertNotNull(info);
        assertEquals(1, info.getUpdateType());
    }

    @Test
    public void latestVersionFindsNothing() throws Exception {
        // With 0 as the latest version nothing is newer, the listener is never called and polling
        // ends with null.
        assertNull(check(0));
    }

    @Test
    public void optionalUpdateIsOfferedOncePerDay() {
        UpdateApi api = ServiceLocator.getInstance().create(UpdateApi.class);
        // A stored value for an earlier day leaves the gate open.
        NetworkUtil.putString(UpdateApi.UPDATE_VERSION_KEY, "2020-01-01");
        assertTrue(api.shouldCheckUpdate());
        // Recording the check closes the gate for the rest of that day.
        api.markUpdateChecked();
        assertFalse(api.shouldCheckUpdate());
    }
}
