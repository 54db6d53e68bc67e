package app.contract;

import android.os.Message;

/**
 * A task for {@link Executor}: run() on a worker thread, then onStart() on the main thread once
 * run() has returned; onMessage() receives what the task dispatches.
 */
public abstract class TaskCallback {

    public abstract void run();

    public void onStart() {
    }

    public void onMessage(Message message) {
    }
}
