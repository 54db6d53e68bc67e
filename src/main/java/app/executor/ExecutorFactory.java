package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import threadpool.executor.NamedThreadPoolExecutor;

public class ExecutorFactory {

    /** A pool of one thread per processor, its threads named after name. */
    public static ExecutorService create(String name) {
        int cpu = Runtime.getRuntime().availableProcessors();
        return new NamedThreadPoolExecutor(cpu, cpu, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), name, true);
    }
}
