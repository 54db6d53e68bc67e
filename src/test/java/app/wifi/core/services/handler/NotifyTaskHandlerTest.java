/*
 * Runs the storage scan-and-clean task against files created under Robolectric's external storage.
 * events() registers a callback that records each notification as a string, so a test can wait for
 * "complete" or for an error text. The first test scans and checks that a residual data folder and
 * a stray APK are found with byte totals. It then unselects the APK and calls start again to clean
 * what is still selected. The second test uses unmounted storage to reach the error path.
 */
package app.wifi.core.services.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import app.clean.ui.CleanCategoryNode;
import app.clean.ui.CleanTreeNode;
import app.services.ServiceLocator;
import app.task3.ScanCallback;
import app.task3.ScanTask;
import lib.clean.core.view.base.tree.TreeNode;
import testsupport.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class NotifyTaskHandlerTest {

    /**
     * Creates the parent folders and writes size zero bytes, so the file's length equals size.
     */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Progress calls are not recorded; count calls are recorded as "count" followed by the value.
     */
    private static List<String> events(ScanTask task) {
        List<String> events = new ArrayList<>();
        task.addListener(new ScanCallback() {
            public void onStart() { events.add("start"); }
            public void onProgress(String path, long count) { }
            public void onCount(int count) { events.add("count" + count); }
            public void onCancel() { events.add("cancel"); }
            public void onComplete() { events.add("complete"); }
            public void onError(String msg) { events.add("error " + msg); }
        });
        return events;
    }

    @Test
    public void scanFindsResidualFolderAndApkThenCleansTheSelectedOnes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        File residual = new File(root, "Android/data/com.example.uninstalled");
        // The residual folder holds 300 bytes and the APK 200, so each category total can be told
        // apart.
        write(new File(residual, "files/data.bin"), 300);
        File apk = write(new File(root, "Download/old.apk"), 200);
        ScanTask task = ServiceLocator.getInstance().get(ScanTask.class);
        List<String> events = events(task);

        task.start();
        // Waits up to 3 s for the scan to finish.
        MainLooper.waitFor(3000, () -> events.contains("complete"));

        List<CleanCategoryNode> items = task.getItems();
        // Categories are indexed by the view-type constants; child 0 is the single node found in
        // each.
        CleanTreeNode folder = (CleanTreeNode) items.get(CleanCategoryNode.VIEW_TYPE_2).getChildren().get(0);
        CleanTreeNode apkNode = (CleanTreeNode) items.get(CleanCategoryNode.VIEW_TYPE_3).getChildren().get(0);
        assertEquals(residual.getPath(), CleanTreeNode.nameOf(folder));
        assertEquals(300, items.get(CleanCategoryNode.VIEW_TYPE_2).getTotalSize());
        assertEquals(apk.getPath(), CleanTreeNode.nameOf(apkNode));
        // Total 300 + 200 = 500 bytes.
        assertEquals(500, task.getTotalSize());
        assertTrue(events.contains("count" + CleanCategoryNode.VIEW_TYPE_3));
        assertTrue(task.isAutoClean());

        // the user keeps the APK: only the residual folder goes
        apkNode.select(false, true);
        // The second start, after a finished scan, removes the selected files; the test waits
        // until the task is no longer started.
        task.start();
        MainLooper.waitFor(3000, () -> !task.isStarted());
        assertFalse(residual.exists());
        assertTrue(apk.exists());
    }

    @Test
    public void noStorageReportsError() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Built directly rather than from ServiceLocator; only the ScanTask view is used.
        ScanTask task = new NotifyTaskHandler();
        List<String> events = events(task);

        task.start();
        // The task's own message for unmounted storage; the wait ends as soon as it is recorded.
        MainLooper.waitFor(3000, () -> events.contains("error 存储未挂载"));

        assertEquals("start", events.get(0));
        assertTrue(events.contains("error 存储未挂载"));
        assertFalse(events.contains("complete"));
        // After the error, no category holds any nodes.
        for (TreeNode category : task.getItems()) {
            assertEquals(0, category.getChildCount());
        }
    }
}
