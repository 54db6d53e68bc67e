/*
 * Builds a ThreadPoolExecutor whose worker threads come from a private factory. The factory names
 * each new thread with the given prefix plus a running count and marks it daemon. When timeoutCore
 * is true, idle core threads also end after keepAliveTime. Both are set in the constructor, before
 * any task can run.
 */
package threadpool.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A ThreadPoolExecutor whose threads carry the given name; with timeoutCore its idle core threads
 * end after keepAliveTime as well.
 */
public class NamedThreadPoolExecutor extends ThreadPoolExecutor {

    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                   BlockingQueue<Runnable> workQueue, String name, boolean timeoutCore) {
        // The factory goes to the super constructor, so every worker this pool starts, core or
        // extra, is made by NamedFactory.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamedFactory(name));
        // With true, core threads idle longer than keepAliveTime end as well; ThreadPoolExecutor
        // throws IllegalArgumentException here if true is passed while keepAliveTime is zero or
        // less.
        allowCoreThreadTimeOut(timeoutCore);
    }

    private static class NamedFactory implements java.util.concurrent.ThreadFactory {
        private final String name;
        /**
         * One counter per factory; incrementAndGet returns the new value, so a pool named "io"
         * gets threads io-1, io-2 and so on, even when threads are created concurrently.
         */
        private final AtomicInteger count = new AtomicInteger();

        NamedFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM running, so work still queued in this pool does
            // not hold up process exit.
            thread.setDaemon(true);
            return thread;
        }
    }
}
