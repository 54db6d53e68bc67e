/*
 * Robolectric tests of storage analysis. A fake media provider under the "media" authority serves
 * rows built from the static files picture, twin and video, and each test sets these before a
 * screen or EvmeLixApi queries it. The first test walks EvmeLixActivity's picture share and
 * recycle-bin link, then SpaceFileDetailActivity's select, delete and confirm, and finds the
 * picture in today's RecycleDao records with its trash copy on disk. The other two drive
 * EvmeLixApi directly. One checks that two same-named pictures keep distinct trash copies, and the
 * other that a video reported at 3 GiB keeps that size.
 */
package com.alvaza.cmwifi.main.evmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.LinearLayout;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.evmelix.IFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.evmelix.EvmeLixApi;
import app.services.ServiceLocator;
import app.util.DateUtils2;
import app.util2.FileSizeUtils;
import app.util2.RecycleDao;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import testsupport.MainLooper;

/** Storage analysis lists a picture from the media store; deleting it moves it to the recycle bin. */
@RunWith(RobolectricTestRunner.class)
public class SpaceFileDetailActivityTest {
    /**
     * Static so the provider instance that Robolectric builds can read what the test set. The
     * values persist between tests in this class, so a test nulls any it does not want listed.
     */
    static File picture;
    static File twin;
    static File video;

    /** The media store of the test: one picture under images, and a video when one is set. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets the same four columns. A row is added only when the Uri path names
         * images or video and the matching file is set, so any other query gets an empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "title", "date_modified", "_size"});
            if (uri.getPath().contains("images") && picture != null) {
                // Title and date_modified are fixed; the size column carries the real file length,
                // so the sizes the app reports can be compared with picture.length().
                cursor.addRow(new Object[]{picture.getPath(), "a", "100", String.valueOf(picture.length())});
                if (twin != null) {
                    cursor.addRow(new Object[]{twin.getPath(), "a", "100", String.valueOf(twin.length())});
                }
            }
            if (uri.getPath().contains("video") && video != null) {
                // The reported size is 3L << 30 = 3221225472 bytes while the file holds one byte.
                // That is above Integer.MAX_VALUE (2147483647), so a size squeezed into an int
                // would come out different.
                cursor.addRow(new Object[]{video.getPath(), "v", "100", String.valueOf(3L << 30)});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void picturesAreListedAndDeletedIntoTheRecycleBin() throws Exception {
        twin = null;
        video = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        picture = new File(Environment.getExternalStorageDirectory(), "Pictures/a.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture is nine ShadowStatFs blocks long, so its share of the used blocks
            // registered below can be predicted exactly.
            out.write(new byte[9 * ShadowStatFs.BLOCK_SIZE]);
        }
        Robolectric.setupContentProvider(Media.class, "media");
        String root = Environment.getExternalStorageDirectory().getPath();
        // 90 blocks used: the picture takes a tenth of them
        ShadowStatFs.registerStats(root, 100, 20, 10);

        EvmeLixActivity space = Robolectric.buildActivity(EvmeLixActivity.class).setup().get();
        // Category 0 holds the pictures; a size of 1 there means the media query has been read.
        MainLooper.waitFor(3000, () -> space.adapter.categories.get(0).size() == 1);
        assertEquals(1, space.adapter.categories.get(0).size());
        assertEquals(0.1f, ((LinearLayout.LayoutParams) space.viewPicture.getLayoutParams()).weight, 0.001f);
        System.gc();
        assertEquals(picture.length(), space.fileManager.getCategorySize(0));
        assertEquals(space.getString(R.string.space_info, space.getString(R.string.storage_internal), root),
                space.tvSpaceInfo.getText().toString());
        space.findViewById(com.alvaza.cmwifi.R.id.tv_space_right).performClick();
        // The header's right-hand action starts RecycleActivity, which is checked by class name of
        // the next started intent.
        assertEquals(RecycleActivity.class.getName(), shadowOf(space).getNextStartedActivity().getComponent().getClassName());

        // the empty video list, opened and left first
        Robolectric.buildActivity(SpaceFileDetailActivity.class,
                new Intent().putExtra(SpaceFileDetailActivity.EXTRA_TYPE, 1)).setup().pause().stop().destroy();
        // Type 0 is the picture list, matching category 0 above. With one media row, the adapter
        // shows one item and the empty text stays hidden.
        SpaceFileDetailActivity detail = Robolectric.buildActivity(SpaceFileDetailActivity.class,
                new Intent().putExtra(SpaceFileDetailActivity.EXTRA_TYPE, 0)).setup().get();
        assertEquals(1, detail.adapter.getItemCount());
        assertFalse(detail.emptyText.isShown());
        // Selecting all sums the selected sizes into selectedSize, and the delete button text ends
        // with that total formatted by FileSizeUtils in parentheses.
        detail.selectButton.performClick();
        assertEquals(picture.length(), detail.selectedSize);
        assertTrue(detail.deleteButton.getText().toString().endsWith("(" + FileSizeUtils.formatSize(picture.length()) + ")"));

        detail.deleteButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming starts the delete. Idling the main looper then runs the posted work, so the
        // file move and the list update are done before the asserts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(picture.exists());
        List<?> images = detail.fileManager.getImageList();
        assertTrue(images.isEmpty());
        boolean inBin = false;
        // Scans today's records, from midnight on, for an entry whose original path is the picture
        // and whose trash copy still exists on disk.
        for (IFile file : RecycleDao.queryByDate(DateUtils2.getTodayMillisAtHms(0, 0, 0))) {
            inBin |= file.getPath().equals(picture.getPath()) && new File(file.getDeletePath()).exists();
        }
        assertTrue(inBin);
    }

    @Test
    public void twoDeletedPicturesOfOneNameKeepTheirOwnCopiesInTheRecycleBin() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        picture = new File(Environment.getExternalStorageDirectory(), "Pictures/a.jpg");
        twin = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg");
        for (File file : new File[]{picture, twin}) {
            file.getParentFile().mkdirs();
            // Each file's content is its own parent directory path, so a copy read back from the
            // bin shows which original it came from.
            Files.write(file.toPath(), file.getParent().getBytes());
        }
        Robolectric.setupContentProvider(Media.class, "media");
        // The API is used without any screen. Its image list is polled until both pictures appear,
        // before anything is selected.
        EvmeLixApi api = ServiceLocator.getInstance().create(EvmeLixApi.class);
        api.loadAll();
        MainLooper.waitFor(3000, () -> api.getImageList().size() == 2);
        for (IFile file : api.getImageList()) {
            file.setSelect(true);
        }
        // Every listed image was marked selected, so deleting the image category sends both files
        // to the bin.
        api.deleteSelected(EvmeLixApi.CATEGORY_IMAGE);

        Set<String> copies = new HashSet<>();
        for (IFile file : RecycleDao.queryByDate(DateUtils2.getTodayMillisAtHms(0, 0, 0))) {
            if (file.getPath().equals(picture.getPath()) || file.getPath().equals(twin.getPath())) {
                copies.add(new String(Files.readAllBytes(new File(file.getDeletePath()).toPath())));
            }
        }
        // Two distinct contents prove that neither trash copy overwrote the other despite the
        // shared name a.jpg.
        assertEquals(new HashSet<>(Arrays.asList(picture.getParent(), twin.getParent())), copies);
    }

    @Test
    public void aVideoOverTwoGigabytesKeepsItsSize() throws Exception {
        picture = null;
        twin = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        video = new File(Environment.getExternalStorageDirectory(), "Movies/long.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[1]);
        Robolectric.setupContentProvider(Media.class, "media");
        EvmeLixApi api = ServiceLocator.getInstance().create(EvmeLixApi.class);
        api.loadAll();
        MainLooper.waitFor(3000, () -> api.getVideoFiles().size() == 1);

        // Both the single file entry and the category total must equal 3221225472 bytes.
        assertEquals(3L << 30, api.getVideoFiles().get(0).getSize());
        assertEquals(3L << 30, api.getCategorySize(EvmeLixApi.CATEGORY_VIDEO));
    }
}
