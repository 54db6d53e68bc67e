/*
 * Robolectric tests of two lock-screen helpers. NativeAdController loads feed pages and reports
 * them to an AdLoadListener. TimePowerController turns battery and clock broadcasts into listener
 * events. Each test records the callbacks as strings in order, then idles the main looper so
 * queued loads and broadcast delivery finish before the asserts.
 */
package ad.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.baidu.mobads.nativecpu.IBasicCPUData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The lock screen's feed pages and its clock/power events. */
@RunWith(RobolectricTestRunner.class)
public class FeedControllersTest {

    @Test
    public void feedLoadsFirstPageThenAppendsNext() {
        List<String> pages = new ArrayList<>();
        NativeAdController controller = new NativeAdController();
        controller.setListener(new AdLoadListener() {
            @Override
            public void onFirstLoaded(List<IBasicCPUData> ads) {
                pages.add("first " + ads.size());
            }

            @Override
            public void onMoreLoaded(List<IBasicCPUData> ads) {
                pages.add("more " + ads.size());
            }

            @Override
            public void onLoadFailed() {
                pages.add("failed");
            }
        });
        // init asks for the first page; idling before loadNextPage lets onFirstLoaded run first,
        // which gives the expected order of first, then more.
        controller.init(1022, "view_lock2");
        shadowOf(Looper.getMainLooper()).idle();
        controller.loadNextPage();
        shadowOf(Looper.getMainLooper()).idle();

        // Both pages are expected to hold ten entries, and page is expected to read 2 after the
        // first load plus one loadNextPage.
        assertEquals("[first 10, more 10]", pages.toString());
        assertEquals(2, controller.page);
    }

    @Test
    public void batteryChangeGivesChargingOrMemoryEvent() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        TimePowerController controller = new TimePowerController();
        controller.addListener(new TimePowerListener() {
            @Override
            public void onEvent(int type, int value) {
                events.add(type == TimePowerListener.EVENT_CHARGING ? "charging " + value : "memory");
            }

            @Override
            public void onTimeUp() {
                events.add("tick");
            }
        });
        // Registering with the activity is what lets the broadcasts below reach the controller; it
        // is undone before the last tick is sent.
        controller.register(activity);

        // Charging at level 40 out of scale 50 is expected to be reported as charging 80, since 40
        // / 50 × 100 = 80 percent.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // A discharging status is expected to produce the other event type, which the listener
        // records as memory.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        controller.unregister(activity);
        // This tick is sent after unregister and must not be recorded: the expected list holds
        // only one tick.
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[charging 80, memory, tick]", events.toString());
    }
}
