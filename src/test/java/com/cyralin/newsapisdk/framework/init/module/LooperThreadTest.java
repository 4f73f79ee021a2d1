/*
 * Checks that a task handed to LooperThread.enqueue while the thread is starting still runs.
 * Reflection swaps the private pending queue for one whose offer blocks until something iterates
 * the queue, so the task is added only once the flush has begun, or after a one-second bound.
 */
package com.cyralin.newsapisdk.framework.init.module;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LooperThreadTest {

    @Test
    public void taskEnqueuedWhileTheThreadStartsRuns() throws Exception {
        CountDownLatch offering = new CountDownLatch(1);
        CountDownLatch flushed = new CountDownLatch(1);
        LooperThread thread = new LooperThread();
        // The field is found by its string name, so renaming pending in LooperThread makes this
        // test fail with NoSuchFieldException.
        Field pending = LooperThread.class.getDeclaredField("pending");
        pending.setAccessible(true);
        // The caller has found no handler yet; its task reaches the queue only once run() has
        // started the flush, or after a second.
        pending.set(thread, new LinkedBlockingQueue<Runnable>() {
            @Override
            public Iterator<Runnable> iterator() {
                Iterator<Runnable> flush = super.iterator();
                // The latch is released only after the iterator exists, so the blocked offer
                // resumes exactly in the window where iteration has started.
                flushed.countDown();
                return flush;
            }

            @Override
            public boolean offer(Runnable task) {
                offering.countDown();
                try {
                    // The one-second bound keeps the test from hanging if nothing ever iterates;
                    // offer then adds the task anyway.
                    flushed.await(1, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.offer(task);
            }
        });
        CountDownLatch ran = new CountDownLatch(1);
        // enqueue runs on its own thread because offer blocks its caller until the looper thread
        // starts flushing.
        new Thread(() -> thread.enqueue(ran::countDown)).start();
        // This guarantees the caller is already inside offer before the looper thread is started.
        offering.await();
        // Daemon, so a thread left running after a failed assertion cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        // Three seconds covers the up-to-one-second wait inside offer plus the thread's start-up.
        assertTrue(ran.await(3, TimeUnit.SECONDS));
        thread.quit();
    }
}
