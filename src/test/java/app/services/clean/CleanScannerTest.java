/*
 * Runs the photo-and-cache clean of EvmeLixService over files registered in MediaStoreProvider and
 * checks its four categories: similar, dim, screenshot and app-cache files. Pictures are 16x16
 * two-tone PNGs, so the two dark ones share a layout and come out both similar and dim, while one
 * with a white top half under DCIM/Screenshots counts only as a screenshot. scan registers a
 * listener keeping the category list and the last calculated size, then waits for onFilesCleaned.
 * Cleaning moves dim pictures into the bin recorded in RecycleDao and deletes the game's data
 * folder, and the categories read afterwards reflect both changes.
 */
package app.services.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.alvaza.cmwifi.bean.evmelix.IFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import app.services.ServiceLocator;
import app.util.DateUtils2;
import app.util2.RecycleDao;
import testsupport.MediaStoreProvider;

/**
 * Photo clean through the locator: similar, dim, screenshot and app-cache files found, then cleaned.
 * Legacy graphics: its bitmaps keep set pixels and PNGs written by compress decode to them again.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanScannerTest {
    /**
     * Shadowed external storage; every file in these tests is placed under it.
     */
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Set by onFilesCleaned; null until the scan reports, which is what scan waits on.
     */
    private List<IFile> scanned;
    private long calculated;

    @Before
    public void freshLocator() {
        ServiceLocator.instance = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreProvider.register();
    }

    @After
    public void dropLocator() {
        ServiceLocator.instance = null;
    }

    /** A dark picture with a lighter left half, or a bright top half. */
    private File picture(File file, boolean brightTop, long modified) throws Exception {
        // With brightTop false, the left 8 columns get gray 60 and the right 8 near-black 20; with
        // true, the top 8 rows are white over near-black rows.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        int light = brightTop ? Color.WHITE : Color.rgb(60, 60, 60);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                bitmap.setPixel(x, y, (brightTop ? y : x) < 8 ? light : Color.rgb(20, 20, 20));
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The size registered is the real PNG length, so sizes reported for these pictures add up
        // to file lengths.
        MediaStoreProvider.add(file, "image/png", file.length(), modified);
        return file;
    }

    private EvmeLixService scan() throws Exception {
        EvmeLixService service = ServiceLocator.getInstance().get(EvmeLixService.class);
        service.addListener(new CleanListener() {
            @Override
            public void onFilesCleaned(List<IFile> categories) {
                scanned = categories;
            }

            @Override
            public void onSizeCalculated(long size) {
                calculated = size;
            }
        });
        service.resetState();
        service.stopScan();
        // Up to 3000 passes, each advancing looper time by 100 ms and sleeping 10 ms, so up to 300
        // virtual seconds.
        for (int i = 0; i < 3000 && scanned == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // All four categories are reported even when empty, which the empty-storage test relies
        // on.
        assertEquals(4, scanned.size());
        return service;
    }

    @Test
    public void findsAndCleansPhotosAndAppCache() throws Exception {
        File dark1 = picture(new File(root, "Pictures/dark1.png"), false, 300);
        File dark2 = picture(new File(root, "Pictures/dark2.png"), false, 200);
        // The white top half keeps this picture out of the dim and similar categories; it is found
        // only as a screenshot.
        File shot = picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Screenshots/shot.png"), true, 100);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        // Installs com.example.game in the shadow package manager; the cache category later
        // reports an entry named after this package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        File gameDir = new File(root, "Android/data/com.example.game");
        File cached = new File(gameDir, "cache/a.tmp");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[7]);
        }
        // 7 matches the seven bytes written, so the cache entry's size is 7.
        MediaStoreProvider.add(cached, "application/octet-stream", 7, 50);

        EvmeLixService service = scan();

        List<IFile> alike = service.listFiles(EvmeLixService.ALIKE_CATEGORY);
        assertEquals(1, alike.size());
        // dark1, added first and given the later time of 300 against 200, is expected first in the
        // group.
        assertEquals(dark1.getPath(), alike.get(0).getChildList().get(0).getPath());
        assertEquals(dark2.getPath(), alike.get(0).getChildList().get(1).getPath());
        assertEquals(2, alike.get(0).getChildList().size());
        // sizeOf takes a key string, "alike" here, not the category constant.
        assertEquals(dark1.length() + dark2.length(), service.sizeOf("alike"));
        assertEquals(2, service.listFiles(EvmeLixService.DIM_CATEGORY).size());
        assertEquals(1, service.listFiles(EvmeLixService.SHORTS_CATEGORY).size());
        assertEquals(shot.getPath(), service.listFiles(EvmeLixService.SHORTS_CATEGORY).get(0).getPath());
        List<IFile> cache = service.listFiles(EvmeLixService.CACHE_CATEGORY);
        assertEquals(1, cache.size());
        assertEquals("com.example.game", cache.get(0).getName());
        assertEquals(7, cache.get(0).getSize());

        // checking a category twice counts each file once
        service.setChecked(EvmeLixService.DIM_CATEGORY, true);
        service.setChecked(EvmeLixService.DIM_CATEGORY, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dark1.length() + dark2.length(), calculated);
        // selectFile on a checked category performs its clean, as the assertions below show.
        service.selectFile(EvmeLixService.DIM_CATEGORY);
        service.setChecked(EvmeLixService.CACHE_CATEGORY, true);
        service.selectFile(EvmeLixService.CACHE_CATEGORY);

        assertFalse(dark1.exists());
        assertFalse(dark2.exists());
        int inBin = 0;
        // Reads bin entries from today's midnight on and counts those for dark1 or dark2 whose
        // trash copy exists; 2 means each dim picture has a stored copy.
        for (IFile trashed : RecycleDao.queryByDate(DateUtils2.getTodayMillisAtHms(0, 0, 0))) {
            boolean dark = trashed.getPath().equals(dark1.getPath()) || trashed.getPath().equals(dark2.getPath());
            inBin += dark && new File(trashed.getDeletePath()).exists() ? 1 : 0;
        }
        assertEquals(2, inBin);
        // the similar group lost its images with the dim clean
        assertTrue(service.listFiles(EvmeLixService.ALIKE_CATEGORY).isEmpty());
        // The whole data folder goes, not only cache/a.tmp.
        assertFalse(gameDir.exists());
        assertTrue(service.listFiles(EvmeLixService.CACHE_CATEGORY).isEmpty());
    }

    /**
     * With nothing registered, every category from scan has no children and the dim, alike and
     * cache sizes sum to zero.
     */
    @Test
    public void emptyStorageFinishesWithEmptyCategories() throws Exception {
        EvmeLixService service = scan();

        for (IFile category : scanned) {
            assertTrue(category.getChildList().isEmpty());
        }
        assertEquals(0, service.sizeOf("dim") + service.sizeOf("alike") + service.sizeOf("cache"));
    }
}
