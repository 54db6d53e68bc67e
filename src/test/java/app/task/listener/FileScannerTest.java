/*
 * Checks FileScanner's storage totals against a faked StatFs volume. With 100 blocks, 10 of them
 * available, free must be 10 blocks, used 90 blocks, progress 90 and the path the external storage
 * root. With storage unmounted, every total must be 0.
 */
package app.task.listener;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.services.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class FileScannerTest {

    @Test
    public void storageTotalsComeFromTheVolume() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String root = Environment.getExternalStorageDirectory().getPath();
        // 100 blocks, 10 of them available to the app
        ShadowStatFs.registerStats(root, 100, 20, 10);
        TaskController storage = ServiceLocator.getInstance().create(TaskController.class);

        assertEquals(10L * ShadowStatFs.BLOCK_SIZE, storage.getFreeBytes());
        assertEquals(90L * ShadowStatFs.BLOCK_SIZE, storage.getUsedBytes());
        // Progress is the used share as a whole percent: 90 of 100 blocks.
        assertEquals(90, storage.getProgress());
        assertEquals(root, storage.getCurrentPath());
    }

    @Test
    public void noStorageGivesZeroTotals() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Built directly here, while the mounted case goes through ServiceLocator.create; both
        // must act as a TaskController.
        TaskController storage = new FileScanner();

        assertEquals(0, storage.getUsedBytes());
        assertEquals(0, storage.getFreeBytes());
        assertEquals(0, storage.getProgress());
    }
}
