/*
 * Checks the threading contract of TaskExecutor. execute must call run on a worker thread and then
 * onStart on the main looper thread. post must run its work without waiting for the execute
 * worker, because a task can block in run until posted work finishes. The main looper only
 * advances when it is idled under Robolectric, so each test polls it with idleMainUntil while
 * worker threads add to a synchronized event list.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.contract.TaskCallback;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    /**
     * Each round idles the main looper and sleeps 10 ms, and the loop stops once the list holds
     * size events. It gives up after 200 rounds, about 2 s, so a hung task fails the assertions
     * instead of stalling the run.
     */
    private static void idleMainUntil(List<String> events, int size) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void runOnWorkerThenOnStartOnMainLooper() throws Exception {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        // Element 0 receives the thread that ran run and element 1 the thread that ran onStart; an
        // array lets the anonymous callback write them.
        Thread[] threads = new Thread[2];
        new TaskExecutor().execute(new TaskCallback() {
            @Override
            public void run() {
                threads[0] = Thread.currentThread();
                events.add("run");
            }

            @Override
            public void onStart() {
                threads[1] = Thread.currentThread();
                events.add("onStart");
            }
        });
        idleMainUntil(events, 2);
        // The order run then onStart shows onStart is called only after run has returned.
        assertEquals(List.of("run", "onStart"), events);
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
    }

    /** A task may wait inside execute() for work it posted (the storage scan does). */
    @Test
    public void postDoesNotWaitForTheExecuteWorker() throws Exception {
        TaskExecutor executor = new TaskExecutor();
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        executor.execute(new TaskCallback() {
            @Override
            public void run() {
                CountDownLatch posted = new CountDownLatch(1);
                // If posted work had to wait for this busy worker, the latch would never open;
                // await would time out after 2 s and record blocked.
                executor.post(posted::countDown);
                try {
                    events.add(posted.await(2, TimeUnit.SECONDS) ? "posted ran" : "blocked");
                } catch (InterruptedException e) {
                    events.add("interrupted");
                }
            }

            @Override
            public void onStart() {
                events.add("onStart");
            }
        });
        idleMainUntil(events, 2);
        // Exactly two events, with posted ran first, means the latch opened in time and onStart
        // came after run.
        assertTrue(events.toString(), events.size() == 2 && events.get(0).equals("posted ran"));
    }
}
