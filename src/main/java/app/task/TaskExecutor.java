package app.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.contract.Executor;
import app.contract.TaskCallback;

/**
 * execute() runs the tasks of one executor in order on its own worker thread and reports each on
 * the main thread with onStart() after run() has returned. post() runs on a shared pool, so a
 * task may wait inside execute() for work it posted.
 */
public class TaskExecutor implements Executor {

    private static final ExecutorService POOL = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            30L, TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
                Thread thread = new Thread(r, "executor-pool");
                thread.setDaemon(true);
                return thread;
            });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1,
            30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
                Thread thread = new Thread(r, "executor-worker");
                thread.setDaemon(true);
                return thread;
            });

    public TaskExecutor() {
        worker.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(TaskCallback callback) {
        worker.execute(() -> {
            try {
                callback.run();
            } finally {
                mainHandler.post(callback::onStart);
            }
        });
    }

    @Override
    public void post(Runnable runnable) {
        POOL.execute(runnable);
    }

    @Override
    public void dispatch(TaskCallback callback, Message message) {
        mainHandler.post(() -> callback.onMessage(message));
    }
}
