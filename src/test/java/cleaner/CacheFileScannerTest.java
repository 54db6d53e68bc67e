/*
 * Checks CacheFileScanner.collectFiles on a fake external storage. Files are written under two
 * short-video packages' Android/data folders, and the result is expected as an ordered list of
 * (folder name, files) pairs: videos first, then other cache files. Unmounted storage makes the
 * call return null rather than an empty list.
 */
package cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Short-video caches: the video folders of both apps apart from their splash-ad and log folders. */
@RunWith(RobolectricTestRunner.class)
public class CacheFileScannerTest {

    /**
     * Writes a 4-byte file at a path relative to the storage root, creating the parent folders
     * first.
     */
    private static File write(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4]);
        }
        return file;
    }

    @Test
    public void collectsVideoAndCacheFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The awemesplashcache folder's mp4 counts as video, while splashcache's ad.jpg and the
        // logs file count as cache.
        File video = write("Android/data/com.ss.android.ugc.aweme/awemesplashcache/1/a.mp4");
        File clip = write("Android/data/com.ss.android.ugc.live/cache/video/b.mp4");
        File splash = write("Android/data/com.ss.android.ugc.aweme/splashcache/ad.jpg");
        File log = write("Android/data/com.ss.android.ugc.live/files/logs/x.log");

        List<Pair<String, List<File>>> groups = CacheFileScanner.getInstance().collectFiles();

        // Group 0 is the video group and group 1 the cache group, each with exactly two files.
        assertEquals(CacheFileScanner.VIDEO_FOLDER_NAME, groups.get(0).first);
        assertEquals(2, groups.get(0).second.size());
        assertTrue(groups.get(0).second.contains(video) && groups.get(0).second.contains(clip));
        assertEquals(CacheFileScanner.CACHE_FOLDER_NAME, groups.get(1).first);
        assertEquals(2, groups.get(1).second.size());
        assertTrue(groups.get(1).second.contains(splash) && groups.get(1).second.contains(log));
    }

    @Test
    public void unmountedStorageGivesNoGroups() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        // Null here, not an empty list.
        assertNull(CacheFileScanner.getInstance().collectFiles());
    }
}
