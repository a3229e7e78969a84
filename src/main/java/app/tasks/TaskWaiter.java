/*
 * LatchListener serves as both callback types and owns a single-count CountDownLatch that a
 * waiting thread can block on.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;

/** Lets a thread wait for a task. */
public final class TaskWaiter {
    public static final class LatchListener implements FailureCallback, CompletionCallback {
        public final CountDownLatch latch = new CountDownLatch(1);
    }
}
