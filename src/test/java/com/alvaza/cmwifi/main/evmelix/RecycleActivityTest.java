/*
 * Robolectric test of the recycle bin screen. It plants a real trashed file and a matching
 * FileBean record through RecycleDao, opens RecycleActivity, and waits until the record shows in
 * the activity's groups. It then selects the entries and restores them. It checks that the file
 * reappears at its original path, that the trash copy is gone, and that the entry leaves the list.
 * The groups fill in after setup, so each check that follows an action polls through
 * MainLooper.waitFor.
 */
package com.alvaza.cmwifi.main.evmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.alvaza.cmwifi.bean.evmelix.FileBean;
import com.alvaza.cmwifi.bean.evmelix.IFile;
import com.alvaza.cmwifi.bean.evmelix.RecycleGroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.util2.RecycleDao;
import testsupport.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class RecycleActivityTest {

    /**
     * Flattens every group's entries into their original paths, so a test can ask whether a file
     * is listed without knowing which group holds it.
     */
    private static List<String> paths(RecycleActivity activity) {
        List<String> paths = new ArrayList<>();
        for (RecycleGroupBean group : activity.groups) {
            for (IFile file : group.getList()) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    @Test
    public void listsTodaysTrashAndRestoresTheSelection() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The trash copy is a real 4-byte file so the restore has bytes to move back; its parent
        // directory must exist before the stream opens it.
        File trash = new File(context.getFilesDir(), "trash/b.jpg");
        trash.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(trash)) {
            out.write(new byte[4]);
        }
        // Nothing exists at the original path yet; its appearance after the restore is what the
        // test proves.
        File original = new File(context.getCacheDir(), "Pictures/b.jpg");
        FileBean bean = new FileBean(original.getPath(), original.getName(), false, 4, "0");
        bean.setDeletePath(trash.getPath());
        // Stamped with the current time, so the record belongs to today's trash, which the screen
        // is expected to list.
        bean.setDeleteDate(System.currentTimeMillis());
        RecycleDao.insert(bean);

        RecycleActivity activity = Robolectric.buildActivity(RecycleActivity.class).setup().get();
        MainLooper.waitFor(3000, () -> !activity.groups.isEmpty());
        assertTrue(paths(activity).contains(original.getPath()));
        assertEquals(View.VISIBLE, activity.binding.llContent.getVisibility());

        // The select click comes before the recycle click, since the restore works on the
        // selection.
        activity.binding.tvSelect.performClick();
        activity.binding.btRecycle.performClick();
        // Both conditions are polled together because the file move and the list refresh are
        // separate effects that may land at different moments.
        MainLooper.waitFor(3000, () -> original.exists() && !paths(activity).contains(original.getPath()));

        assertTrue(original.exists());
        assertFalse(trash.exists());
        assertFalse(paths(activity).contains(original.getPath()));
    }
}
