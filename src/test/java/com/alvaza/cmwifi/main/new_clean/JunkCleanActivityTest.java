/*
 * Robolectric tests of JunkCleanActivity's scan, clean, apk detail and back-press behaviour. Each
 * test marks external storage as mounted and plants files before building the activity, then polls
 * until adapter is set, which marks a finished scan. Clean must delete a leftover Android/data
 * directory whose package is not installed and hand off to CourseAnimActivity with the cleaned
 * size. An apk row opens CleanDetailDialog filled from the package info that the shadow package
 * manager returns. The first back press shows the detention dialog, and the second leaves.
 */
package com.alvaza.cmwifi.main.new_clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.main.anim.CourseAnimActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.clean.ui.CleanCategoryNode;
import app.services.ServiceLocator;
import app.util.DateUtils2;
import app.util2.FileSizeUtils;
import lib.clean.core.view.base.tree.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import testsupport.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {
    /** ButterKnife's click listeners stay off until the main looper runs their re-enable task. */
    @After
    public void settleClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each test scans anew: the junk scan (a singleton) keeps a finished scan for its clean. */
    @Before
    public void newScan() {
        ServiceLocator.instance = null;
    }



    @Test
    public void scanShowsTheJunkAndCleanDeletesIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A directory under Android/data for a package that is not installed counts as residual
        // junk; the 400-byte file inside gives the exact total the model must report.
        File residual = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.gone");
        File junk = new File(residual, "cache/junk.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[400]);
        }

        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class,
                new Intent().putExtra("from", "test")).setup().get();
        MainLooper.waitFor(3000, () -> activity.adapter != null);

        assertNotNull("result list shown", activity.adapter);
        assertTrue(activity.button.isEnabled());
        assertEquals(400, activity.junkModel.getTotalSize());

        activity.button.performClick();
        // The whole residual directory must be gone, not just the file inside it.
        MainLooper.waitFor(3000, () -> !residual.exists());

        assertFalse(residual.exists());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseAnimActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra(CourseAnimActivity.EXTRA_FROM));
        // formatSizeParts splits 400 bytes into number and unit, and the size extra must be the
        // two parts joined with no space.
        String[] cleaned = FileSizeUtils.formatSizeParts(400);
        assertEquals(cleaned[0] + cleaned[1], started.getStringExtra(CourseAnimActivity.EXTRA_SIZE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apkRowShowsTheApksDetails() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[300]);
        }
        // A fixed modification time gives the dialog's date line a known value to compare through
        // DateUtils2.formatDate.
        apk.setLastModified(1_600_000_000_000L);
        // what the system's package parser reads from the file
        PackageInfo parsed = new PackageInfo();
        parsed.packageName = "com.example.old";
        parsed.versionName = "1.2";
        parsed.applicationInfo = new ApplicationInfo();
        parsed.applicationInfo.packageName = "com.example.old";
        parsed.applicationInfo.nonLocalizedLabel = "Old";
        Application app = RuntimeEnvironment.getApplication();
        // The shadow package manager returns this info for the apk's path, so the archive lookup
        // yields the label, package and version without a real apk.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), parsed);

        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        MainLooper.waitFor(3000, () -> activity.adapter != null);
        // Finds the adapter position of the first child under the VIEW_TYPE_3 category node, which
        // holds the planted apk in this test.
        int row = activity.adapter.getItems().indexOf(
                activity.junkModel.getItems().get(CleanCategoryNode.VIEW_TYPE_3).getChildren().get(0));
        // the row as the list binds it (the list's own height is a layout matter)
        ViewHolder holder = activity.adapter.createViewHolder(activity.recyclerView, activity.adapter.getItemViewType(row));
        // The row is bound by hand so it has its data and click handler even if the list laid out
        // no rows.
        activity.adapter.bindViewHolder(holder, row);
        holder.itemView.performClick();

        // The most recently shown dialog must be the detail dialog; each field is compared with
        // the app's own format strings.
        CleanDetailDialog dialog = (CleanDetailDialog) ShadowDialog.getLatestDialog();
        String[] size = FileSizeUtils.formatSizeParts(300);
        assertEquals("Old", dialog.mTvAppName.getText().toString());
        assertEquals(app.getString(R.string.clean_detail_dialog_version, "1.2"), dialog.mTvVersion.getText().toString());
        assertEquals(app.getString(R.string.clean_detail_dialog_date, DateUtils2.formatDate(apk.lastModified())),
                dialog.mTvDate.getText().toString());
        assertEquals(app.getString(R.string.clean_detail_dialog_size, size[0] + size[1]), dialog.mTvSize.getText().toString());
        assertEquals(apk.getPath(), dialog.tvPathName.getText().toString());

        // install hands the installer the apk through the app's file provider, whose roots an
        // earlier test in this JVM cached under its own (now gone) storage directory
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.mTvInstall.performClick();
        // A content scheme shows the apk went to the installer as a provider Uri, not as a file
        // path.
        assertEquals("content", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void firstBackShowsTheDetentionDialogTheSecondLeaves() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        MainLooper.waitFor(3000, () -> activity.adapter != null);

        // Back on the result screen shows the detention dialog instead of finishing; once that is
        // dismissed, the next back finishes.
        activity.onBackPressed();
        assertTrue(activity.detentionDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.detentionDialog.dismiss();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
