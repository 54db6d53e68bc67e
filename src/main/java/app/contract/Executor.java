package app.contract;

import android.os.Message;

public interface Executor extends Api {

    /** Runs callback.run() on this executor's worker, then callback.onStart() on the main thread. */
    void execute(TaskCallback callback);

    /** Runs the runnable on a shared pool, never on the worker that execute uses. */
    void post(Runnable runnable);

    /** Delivers the message to callback.onMessage on the main thread. */
    void dispatch(TaskCallback callback, Message message);
}
