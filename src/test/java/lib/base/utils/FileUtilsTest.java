/*
 * Writes a 20-byte video and a 5-byte temp file under the first cache path on mounted external
 * storage. It checks that CacheFileScanner groups both under its video folder name. It then moves
 * the video to a trash folder by copying and deleting it. Finally it checks that a non-empty
 * folder survives a non-recursive delete but not a recursive one, and that copying from a deleted
 * path fails.
 */
package lib.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Pair;

import cleaner.CacheFileScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Listing cache files, moving one to the trash and deleting a folder. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    /**
     * Creates any missing parent folders, then writes the given count of zero bytes; the length
     * checks below compare against that count.
     */
    private static File write(File f, int bytes) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void listsCacheFilesThenMovesOneToTrashAndDeletesTheFolder() throws Exception {
        // Storage is marked mounted before any path is built or scanned.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();
        File cacheDir = new File(sd, CacheFileScanner.cachePaths.get(0));
        File video = write(new File(cacheDir, "a/v.mp4"), 20);
        write(new File(cacheDir, "b.tmp"), 5);

        List<Pair<String, List<File>>> groups = new CacheFileScanner().collectFiles();
        assertEquals(CacheFileScanner.VIDEO_FOLDER_NAME, groups.get(0).first);
        // Both files count, the one in subfolder a and the one at the top, and both land in the
        // first group.
        assertEquals(2, groups.get(0).second.size());

        File trash = new File(sd, "trash");
        // toSafeName flattens the whole path into one name, with no slash as the next line checks,
        // so the copy sits directly in trash.
        String trashPath = trash.getPath() + "/" + FileUtils.toSafeName(video.getPath());
        assertEquals(-1, FileUtils.toSafeName(video.getPath()).indexOf('/'));
        assertTrue(FileUtils.copyFile(video.getPath(), trashPath));
        assertTrue(FileUtils.deleteFile(video.getPath(), false));
        // The 20 bytes written arrive in the copy.
        assertEquals(20, new File(trashPath).length());
        assertFalse(video.exists());

        assertFalse("a folder with content stays unless recursive", FileUtils.deleteFile(cacheDir.getPath(), false));
        assertTrue(FileUtils.deleteFile(cacheDir.getPath(), true));
        assertFalse(cacheDir.exists());
        // With the source deleted, copyFile must report failure rather than throw.
        assertFalse(FileUtils.copyFile(video.getPath(), trashPath));
    }
}
