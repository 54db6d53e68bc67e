package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting in tests for the app's own threads, while the main looper runs what they post to it. */
public final class MainLooper {
    private MainLooper() {
    }

    /** Runs the main looper's due tasks every 10 ms until done holds or millis have passed, then once more. */
    public static void waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        for (long waited = 0; waited < millis && !done.getAsBoolean(); waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's threads work for millis, running the main looper's due tasks every 10 ms. */
    public static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Until done holds, at most 10 s: every 10 ms the main looper's clock moves on 50 ms and its
     * tasks run (the app's workers and the stand-in server answer meanwhile).
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
