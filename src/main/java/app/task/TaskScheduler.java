package app.task;

import android.os.Handler;
import android.os.Looper;

import app.contract.Scheduler;
import app.contract.TickListener;

/**
 * Ticks on the main thread: the first after the delay, then one per period while the period is
 * above 0. start() replaces a schedule that is still running; stop() ends it, also from inside a
 * tick.
 */
public class TaskScheduler implements Scheduler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    @Override
    public synchronized void start(long delayMs, long periodMs, TickListener listener) {
        stop();
        tick = new Runnable() {
            @Override
            public void run() {
                listener.onComplete(System.currentTimeMillis());
                synchronized (TaskScheduler.this) {
                    if (tick == this && periodMs > 0) {
                        handler.postDelayed(this, periodMs);
                    } else if (tick == this) {
                        tick = null;
                    }
                }
            }
        };
        handler.postDelayed(tick, Math.max(0, delayMs));
    }

    @Override
    public synchronized void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
