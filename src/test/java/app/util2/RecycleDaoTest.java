/*
 * Exercises RecycleDao on the app database, with the application class set through Config. Each
 * helper call inserts a trashed FileBean with a size, a delete day and a trash path. queryByDate
 * must return only that day's rows, first-inserted first, with their fields intact and unselected.
 * delete must drop a row, and inserting the same path twice must leave one row with the later
 * size. A RecycleGroupBean must sum the sizes of its selected children.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvaza.cmwifi.HApplication;
import com.alvaza.cmwifi.bean.evmelix.FileBean;
import com.alvaza.cmwifi.bean.evmelix.IFile;
import com.alvaza.cmwifi.bean.evmelix.RecycleGroupBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The recycle bin table: trashed files listed by day, dropped on restore or delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HApplication.class)
public class RecycleDaoTest {
    /**
     * One day in milliseconds; the tests move between days by adding multiples of it.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * A fixed base day. The other tests shift 10 and 20 days from it, so their rows never mix with
     * the first test's rows.
     */
    private static final long TODAY = 1_765_843_200_000L;

    private static FileBean trashed(String name, long size, long day) {
        // The original path under /sdcard/DCIM/ and the trash path under /trash/ are both built
        // from name.
        FileBean bean = new FileBean("/sdcard/DCIM/" + name, name, true, 0, "1765800000");
        bean.setSize(size);
        bean.setDeleteDate(day);
        bean.setDeletePath("/trash/" + name);
        RecycleDao.insert(bean);
        return bean;
    }

    @Test
    public void listsTheDaysFilesAndDropsARestoredOne() {
        FileBean a = trashed("a.jpg", 100, TODAY);
        trashed("b.jpg", 50, TODAY);
        trashed("old.jpg", 7, TODAY - DAY);

        List<FileBean> today = RecycleDao.queryByDate(TODAY);
        assertEquals(2, today.size());
        FileBean first = today.get(0);
        assertEquals(a.getPath(), first.getPath());
        assertEquals("/trash/a.jpg", first.getDeletePath());
        assertEquals(100, first.getSize());
        // Rows read back must come out unselected.
        assertTrue(!first.isSelect());
        assertEquals(1, RecycleDao.queryByDate(TODAY - DAY).size());

        // Deleting the first row must leave b.jpg as the only file for that day.
        RecycleDao.delete(first);
        List<FileBean> left = RecycleDao.queryByDate(TODAY);
        assertEquals(1, left.size());
        assertEquals("/sdcard/DCIM/b.jpg", left.get(0).getPath());
    }

    @Test
    public void oneRecordPerTrashCopy() {
        long day = TODAY + 10 * DAY;
        trashed("c.jpg", 100, day);
        trashed("c.jpg", 120, day);
        List<FileBean> today = RecycleDao.queryByDate(day);
        assertEquals(1, today.size());
        // The second insert for c.jpg replaces the first, so 120 is kept.
        assertEquals(120, today.get(0).getSize());
    }

    @Test
    public void aDayGroupCountsItsSelectedFilesUntilTheyLeave() {
        long day = TODAY + 20 * DAY;
        trashed("d.jpg", 100, day);
        trashed("e.jpg", 50, day);
        RecycleGroupBean group = new RecycleGroupBean();
        group.getList().addAll(RecycleDao.queryByDate(day));

        group.changeChildSelectState(true);
        // With every child selected the total is 100 + 50.
        assertEquals(150, group.getSelectSize());

        IFile gone = group.getList().get(0);
        // The group is told first, then the child leaves the list, and the selected total falls to
        // the remaining 50.
        group.removeChild(gone);
        group.getList().remove(gone);
        assertEquals(50, group.getSelectSize());

        group.changeChildSelectState(false);
        assertEquals(0, group.getSelectSize());
    }
}
