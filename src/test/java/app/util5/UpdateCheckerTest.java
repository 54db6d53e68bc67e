package app.util5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.lib.util.CipherUtil;
import app.services.ServiceLocator;
import app.util.AppConfigurator;
import cm.logic.update.UpdateAppDialog;
import lib.base.utils.NetworkUtils;
import standin.server.AppServer;

/** A main screen's update check: a newer version on the server opens the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private AppServer server;
    private ActivityController<AppCompatActivity> controller;

    @After
    public void tearDown() {
        server.stop();
        controller.destroy();
        ServiceLocator.instance = null;
    }

    @Test
    public void newerVersionOpensTheUpdateDialog() throws Exception {
        server = new AppServer(1000, null);
        CipherUtil.setKey("XIAOMI");
        NetworkUtils.setDomain(server.getDomain());
        AppConfigurator.upgradePath = "/api/v7/upgrade/pkg";
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();

        UpdateChecker.checkUpdate(controller.get(), 1);
        Dialog dialog = null;
        for (int i = 0; i < 100 && !((dialog = ShadowDialog.getLatestDialog()) instanceof UpdateAppDialog); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(dialog instanceof UpdateAppDialog);
        assertTrue(dialog.isShowing());
        assertEquals("v1000", shadowOf(dialog).getTitle().toString());
    }
}
