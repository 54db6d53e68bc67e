/*
 * Runs the deep-clean scan of SelmeVioManager from the locator over files registered in
 * MediaStoreProvider and checks the grouped results. Each file is written with three bytes on
 * shadowed external storage, but the size and modification time the scan sees are those given to
 * MediaStoreProvider.add. scan registers a listener that stores each group by type and sets
 * finished, starts the scan and polls the main looper until onFinish. The locator is cleared
 * before and after each test so a manager and its listeners do not outlive the test.
 */
package app.selmevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.services.ServiceLocator;
import testsupport.MediaStoreProvider;
import wifi.ui.tree.TreeItem;

/** Deep clean through the locator: APK, large and log files from the media store, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class SelmeVioManagerImplTest {
    private final Map<Integer, List<TreeItem>> groups = new HashMap<>();
    private boolean finished;

    @Before
    public void freshLocator() {
        ServiceLocator.instance = null;
        // Marks external storage as mounted, so the scan treats it as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void dropLocator() {
        ServiceLocator.instance = null;
    }

    /**
     * size and modifiedSeconds only feed the media store; on disk every file holds 3 bytes, so a
     * large file needs no large write.
     */
    private static File file(String path, long size, long modifiedSeconds) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3]);
        }
        MediaStoreProvider.add(file, null, size, modifiedSeconds);
        return file;
    }

    private void scan() throws Exception {
        SelmeVioManager manager = ServiceLocator.getInstance().get(SelmeVioManager.class);
        manager.addListener(new SelmeVioManager.Listener() {
            public void onStart() { }
            public void onGroupLoaded(int type, List<TreeItem> items) { groups.put(type, items); }
            public void onFinish() { finished = true; }
        });
        manager.startScan();
        // At most 300 passes of looper idle plus a 10 ms sleep, about 3 seconds.
        for (int i = 0; i < 300 && !finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(finished);
        // isRunning must already be false once onFinish has fired.
        assertFalse(manager.isRunning());
    }

    @Test
    public void findsApkLargeAndDatedFilesAndDeletesThem() throws Exception {
        MediaStoreProvider.register();
        long now = System.currentTimeMillis() / 1000;
        File apk = file("Download/game.apk", 3, now);
        // Sizes exactly at and one below LARGE_FILE_SIZE: only big.mkv, at the threshold, must
        // count as large.
        file("Movies/big.mkv", SelmeVioManager.LARGE_FILE_SIZE, now);
        file("Movies/small.mkv", SelmeVioManager.LARGE_FILE_SIZE - 1, now);
        File today1 = file("logs/a.log", 3, now);
        File today2 = file("logs/applog_1.txt", 3, now);
        // Dated 30 days before now, so it falls into a different log group than today's files.
        file("logs/old.log", 3, now - 30 * 24 * 3600);
        // notes.txt is in none of the log groups, so applog_1.txt counts by its name and not by
        // the .txt extension.
        file("Documents/notes.txt", 3, now);

        scan();

        List<TreeItem> apks = groups.get(SelmeVioManager.TYPE_APK_FILES);
        assertEquals(1, apks.size());
        assertEquals("game.apk", apks.get(0).getDescribe());
        List<TreeItem> large = groups.get(SelmeVioManager.TYPE_LARGE_FILES);
        assertEquals(1, large.size());
        assertEquals("big.mkv", large.get(0).getDescribe());
        List<TreeItem> logs = groups.get(SelmeVioManager.TYPE_LOG_FILES);
        // The three log groups hold 2 + 0 + 1 files: today's a.log and applog_1.txt at index 0,
        // totalling 3 + 3 = 6 bytes, nothing at index 1, and the 30-day-old file at index 2.
        assertEquals(3, logs.size());
        assertEquals(logs.get(0).getPaths().toString(), 2, logs.get(0).getPaths().size());
        assertEquals(6, logs.get(0).getSize());
        assertEquals(0, logs.get(1).getPaths().size());
        assertEquals(1, logs.get(2).getPaths().size());

        // Opening an item deletes its files, as the assertions below show for the APK and both of
        // today's logs.
        apks.get(0).open();
        logs.get(0).open();
        assertFalse(apk.exists());
        assertFalse(today1.exists());
        assertFalse(today2.exists());
    }

    /**
     * With no provider registered, the scan still finishes with empty APK and large groups and the
     * three log groups, each of size zero.
     */
    @Test
    public void noMediaStoreGivesEmptyGroups() throws Exception {
        scan();

        assertTrue(groups.get(SelmeVioManager.TYPE_APK_FILES).isEmpty());
        assertTrue(groups.get(SelmeVioManager.TYPE_LARGE_FILES).isEmpty());
        List<TreeItem> logs = groups.get(SelmeVioManager.TYPE_LOG_FILES);
        assertEquals(3, logs.size());
        for (TreeItem group : logs) {
            assertEquals(0, group.getSize());
        }
    }
}
