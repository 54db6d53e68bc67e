/*
 * Runs the deep storage scan on Robolectric's external storage and waits on a latch for its
 * result. Files are written under the storage root, then startScan is called with a 2048-byte
 * threshold. Files above the threshold must come back as large files, and smaller files with equal
 * content must form one group. An empty storage root must end the scan through onError instead of
 * onComplete.
 */
package app.telvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cleaner.CleanRegistry;

/** Deep scan through CleanRegistry: large files apart, smaller copies grouped by content. */
@RunWith(RobolectricTestRunner.class)
public class DeepScannerTest {

    /**
     * Keeps only what the assertions need. The latch opens on whichever of onError or onComplete
     * comes first, so the wait also ends on failure.
     */
    static class Events implements ScanListener {
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> errors = Collections.synchronizedList(new ArrayList<>());
        ScanResult2 result;
        public void onStart() { }
        public void onLargeFile(File file, long totalSize) { }
        public void onError(String cause) { errors.add(cause); done.countDown(); }
        public void onComplete(ScanResult2 r) { result = r; done.countDown(); }
    }

    /**
     * Writes the bytes to a path under the external storage root, creating parent folders first.
     */
    private static File write(String path, byte[] bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void findsLargeFilesAndDuplicates() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 3000 bytes is above the 2048 threshold, so this is the only large file expected.
        File big = write("Download/big.bin", new byte[3000]);
        write("a/x.txt", "same".getBytes());
        // y.txt has the same content as x.txt in another folder, so the two must be grouped; z.txt
        // differs and stays out.
        write("b/y.txt", "same".getBytes());
        write("c/z.txt", "other".getBytes());
        Events events = new Events();

        // Taken from CleanRegistry, so the registry's binding for ScanController is exercised too.
        CleanRegistry.getInstance().get(ScanController.class).startScan(events, 2048);
        assertTrue(events.done.await(10, TimeUnit.SECONDS));

        assertEquals(Collections.singletonList(big), events.result.getLargeFiles());
        assertEquals(1, events.result.getGroupedFiles().size());
        assertEquals(2, events.result.getGroupedFiles().values().iterator().next().size());
        // The total is the large file plus the two grouped four-byte copies, 3000 + 4 + 4; the
        // five-byte z.txt is not counted.
        assertEquals(3000 + 8, events.result.totalSize);
    }

    @Test
    public void emptyStorageIsAnError() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        File[] entries = root.listFiles();
        // listFiles gives null when the root cannot be listed, and clearing is then skipped.
        if (entries != null) {
            for (File entry : entries) {
                lib.base.utils.FileUtils.deleteFile(entry.getPath(), true);
            }
        }
        Events events = new Events();

        new DeepScanner().startScan(events, 2048);
        assertTrue(events.done.await(10, TimeUnit.SECONDS));

        // Exactly one error with this message shows the scan stopped at the empty check.
        assertEquals(Collections.singletonList("sdcard is empty"), events.errors);
    }
}
