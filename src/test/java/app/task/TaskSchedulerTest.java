/*
 * Drives TaskScheduler on Robolectric's main looper clock, moving virtual time forward with
 * idleFor. start(delay, period, tick) must fire the first tick after delay and then one every
 * period until stop. A period of 0 fires once, and stop called inside a tick cancels any later
 * ticks.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void firstTickAfterDelayThenEveryPeriodUntilStopped() {
        TaskScheduler scheduler = new TaskScheduler();
        AtomicInteger ticks = new AtomicInteger();
        scheduler.start(1000, 500, now -> ticks.incrementAndGet());
        advance(999);
        assertEquals(0, ticks.get());
        advance(1);
        assertEquals(1, ticks.get());
        advance(1000);
        // Ticks fall at 1000, 1500 and 2000 ms, so the advance to 2000 adds two, for 3 in all.
        assertEquals(3, ticks.get());
        scheduler.stop();
        advance(5000);
        assertEquals(3, ticks.get());
    }

    @Test
    public void zeroPeriodTicksOnce() {
        AtomicInteger ticks = new AtomicInteger();
        // Over 5000 ms, a 100 ms delay with period 0 gives a single tick.
        new TaskScheduler().start(100, 0, now -> ticks.incrementAndGet());
        advance(5000);
        assertEquals(1, ticks.get());
    }

    /** CleanScanner stops its scheduler from inside the first tick. */
    @Test
    public void stopInsideTickEndsThePeriod() {
        TaskScheduler scheduler = new TaskScheduler();
        AtomicInteger ticks = new AtomicInteger();
        scheduler.start(6000, 1000, now -> {
            ticks.incrementAndGet();
            // Without this stop, ticks at 7000 ms and every second after would push the count
            // above 1 within 20000 ms.
            scheduler.stop();
        });
        advance(20000);
        assertEquals(1, ticks.get());
    }
}
