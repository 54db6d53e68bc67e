/*
 * Drives the main screen's update flow end to end under Robolectric, against a local server that
 * advertises version 1000 and serves a 64 KiB APK of zero bytes. The test first primes the shadow
 * package manager so that the file the updater will write reads as this app, signed like the
 * installed package. It then builds MainActivity, polls until an UpdateAppDialog is showing,
 * clicks OK, and polls again for the installer intent. The server and controller fields are
 * assigned in the test body and released by tearDown.
 */
package app.util5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.weather.app.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.lib.util.CipherUtil;
import app.update.UpdateManager;
import app.util.AppConfigurator;
import cm.logic.update.UpdateAppDialog;
import standin.server.AppServer;
import testsupport.WeatherServer;

/**
 * The weather main screen's update check: a newer version on the server opens the update dialog,
 * OK downloads the APK with progress and opens the installer on it through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * Started in the test body and stopped in tearDown once the activity has been destroyed.
     */
    private AppServer server;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // The activity is destroyed and the main looper drained before the server stops, so queued
        // main-thread work runs first.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Gives background threads 30 ms to post their results, then runs everything queued on the
     * paused main looper; callers repeat it up to 100 times, about 3 s in all.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        Path apk = Files.createTempFile("update", ".apk");
        // 64 * 1024 = 65536 zero bytes; the downloaded file's length is checked against this at
        // the end.
        Files.write(apk, new byte[64 * 1024]);
        apk.toFile().deleteOnExit();
        // The version 1000 shows up later as the dialog title "v1000" and in the download URL
        // pkg-1000.apk.
        server = WeatherServer.start(1000, apk);
        AppConfigurator.upgradePath = "/api/v7/upgrade/pkg";
        // the host's package manager: the downloaded archive is this app, signed like the installed one
        Application app = RuntimeEnvironment.getApplication();
        Signature[] signers = {new Signature("0102")};
        // The path the updater saves to: external storage, the download dir, apks/, then the
        // encoded download URL plus .apk. The shadow package manager answers only for this exact
        // path.
        File download = new File(Environment.getExternalStorageDirectory(), UpdateManager.downloadDirName + "/apks/"
                + CipherUtil.encode("http://" + server.getDomain() + "/apk/pkg-1000.apk") + ".apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = signers;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(download.getAbsolutePath(), archive);
        // The installed package gets the same signers, so the archive and the installed app
        // compare as signed alike.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signers;

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Poll at most 100 rounds until the latest dialog is the update dialog.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof UpdateAppDialog); i++) {
            idle();
        }
        UpdateAppDialog dialog = (UpdateAppDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("v1000", shadowOf(dialog).getTitle().toString());

        // OK starts the download; the install intent is awaited with the same bounded polling.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = null;
        for (int i = 0; i < 100 && (install = shadowOf(app).getNextStartedActivity()) == null; i++) {
            idle();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(app.getPackageName() + ".provider", install.getData().getAuthority());
        // A full 65536-byte file shows the whole body was written, and the message ending in
        // "100%" shows progress reached the end.
        assertEquals(64 * 1024, download.length());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().endsWith("100%"));
    }
}
