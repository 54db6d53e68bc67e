/*
 * Exercises the recycle bin through RecycleApi under Robolectric by putting two entries into
 * RecycleDao, one with a real 3-byte trash copy and one whose trash copy is never created, then
 * loading, selecting and acting on them. The listener appends "loaded" and "updated" to a shared
 * list, and waitFor polls that list while draining the main looper, so each asynchronous step
 * finishes before its assertions. deleteSelectedRecycle must move the existing trash copy back to
 * its original path and leave the entry without a copy listed.
 */
package app.evmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alvaza.cmwifi.bean.evmelix.FileBean;
import com.alvaza.cmwifi.bean.evmelix.RecycleGroupBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.services.ServiceLocator;
import app.util2.RecycleDao;

@RunWith(RobolectricTestRunner.class)
public class RecycleModelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Makes at most 300 passes, each idling the main looper and sleeping 10 ms, so it waits about
     * 3 seconds; on timeout it returns quietly and the assertions that follow fail instead.
     */
    private static void waitFor(List<String> events, String event) throws Exception {
        for (int i = 0; i < 300 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The bean's path is the original location and its delete path is the trash copy; size 3
     * matches the three bytes written, so two such entries selected together total 6.
     */
    private static FileBean trashed(File original, File trash) {
        FileBean bean = new FileBean(original.getPath(), original.getName(), false, 3, "0");
        bean.setSize(3);
        bean.setDeletePath(trash.getPath());
        bean.setDeleteDate(System.currentTimeMillis());
        return bean;
    }

    @Test
    public void restoreCopiesTrashedImagesBackAndKeepsThoseWhoseCopyIsGone() throws Exception {
        File trash = new File(context.getFilesDir(), "trash/a.jpg");
        trash.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(trash)) {
            out.write(new byte[]{1, 2, 3});
        }
        File original = new File(context.getCacheDir(), "Pictures/a.jpg");
        File lost = new File(context.getCacheDir(), "Pictures/lost.jpg");
        RecycleDao.insert(trashed(original, trash));
        // This entry's trash file is never written, so it has nothing to copy back.
        RecycleDao.insert(trashed(lost, new File(context.getFilesDir(), "trash/lost.jpg")));
        List<String> events = new ArrayList<>();
        RecycleApi api = ServiceLocator.getInstance().create(RecycleApi.class);
        api.addListener(new RecycleCallback() {
            @Override
            public void onGroupsLoaded(List<RecycleGroupBean> groups, boolean allSelected) {
                events.add("loaded");
            }

            @Override
            public void onGroupsUpdated(List<RecycleGroupBean> groups) {
                events.add("updated");
            }
        });
        api.loadGroups();
        waitFor(events, "loaded");
        // Both entries land in a single group.
        assertEquals(1, api.getGroups().size());

        api.toggleGroup(api.getGroups().get(0));
        // 6 is 3 + 3, counting both entries even though only one has a file in the trash.
        assertEquals(6, api.getTotalSelectedSize());
        api.deleteSelectedRecycle();
        waitFor(events, "updated");

        assertTrue(original.exists());
        assertFalse(trash.exists());
        // the entry without a trash copy stays in the bin
        assertFalse(lost.exists());
        // The entry that was copied back leaves the group, and the lost one remains as its only
        // member.
        assertEquals(1, api.getGroups().size());
        assertEquals(lost.getPath(), api.getGroups().get(0).getList().get(0).getPath());
    }
}
