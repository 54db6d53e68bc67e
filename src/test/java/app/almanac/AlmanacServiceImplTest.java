/*
 * Robolectric tests of AlmanacService obtained from a reset ComponentRegistry. load asks for one
 * calendar date and waits on the main looper until either the success callback or the error
 * callback has set its field. One test checks the fields read for a date the data holds; the other
 * checks the error text for a date it does not hold.
 */
package app.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ComponentRegistry;
import lib.common.context.AppContext;
import testsupport.MainLooper;

/** A day's almanac from the bundled days, and a day the data does not hold. */
@RunWith(RobolectricTestRunner.class)
public class AlmanacServiceImplTest {
    private AlmanacService almanac;
    private AlmanacData data;
    private String error;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        ComponentRegistry.setContext(app);
        // Cleared so that get builds a new service for each test, instead of reusing one from an
        // earlier test.
        ComponentRegistry.instance = null;
        almanac = ComponentRegistry.getInstance().get(AlmanacService.class);
    }

    private void load(int year, int month, int day) throws InterruptedException {
        // GregorianCalendar months start at 0, so month - 1 turns a calendar month such as 10 into
        // October.
        almanac.loadForDate(new GregorianCalendar(year, month - 1, day).getTime(), new AlmanacService.AlmanacCallback() {
            @Override
            public void onSuccess(AlmanacData d) {
                data = d;
            }

            @Override
            public void onError(String e) {
                error = e;
            }
        });
        // Waits up to 2000 ms; if neither callback ran, both fields stay null and the asserts
        // below fail.
        MainLooper.waitFor(2000, () -> data != null || error != null);
    }

    @Test
    public void dayInRangeIsRead() throws Exception {
        load(2020, 10, 1); // the Mid-Autumn festival of 庚子
        assertNull(error);
        // The three solar parts are concatenated with no separator, so each string carries its own
        // 年, 月 or 日 suffix and a two-digit month and day.
        assertEquals("2020年10月01日", data.getSolarYear() + data.getSolarMonth() + data.getSolarDay());
        assertEquals("庚子 鼠 八月 十五", data.getLunarYear() + " " + data.getZodiac() + " " + data.getLunarMonth() + " " + data.getLunarDay());
        assertEquals("乙酉 丁丑 涧下水", data.getMonthPillar() + " " + data.getDayPillar() + " " + data.getDayPillarNayin());
        assertEquals("佛灭 望月", data.getLiuLao() + " " + data.getMoonPhaseName());
    }

    @Test
    public void dayOutsideTheDataIsAnError() throws Exception {
        load(2031, 1, 1);
        assertNull(data);
        // A date beyond the bundled data is expected to arrive only through onError, with exactly
        // this message.
        assertEquals("文件不存在", error);
    }
}
