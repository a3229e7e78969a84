/*
 * Runs posted tasks one at a time, in order, on a worker thread that starts on first use and is
 * fed by an unbounded queue.
 */
package app.analytics;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/** The measurement worker: one thread that runs the posted tasks in order. */
public final class ResultSink {
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    public Thread workerThread;
    public Thread networkThread;

    /**
     * Synchronized so that concurrent first posts start only one worker. The daemon flag keeps the
     * worker from holding the process open.
     */
    public synchronized void checkReady() {
        if (workerThread == null) {
            workerThread = new Thread(() -> {
                while (true) {
                    try {
                        queue.take().run();
                    } catch (InterruptedException e) {
                        // Interrupting the worker ends its loop, and tasks still in the queue are
                        // not run.
                        return;
                    } catch (RuntimeException e) {
                        // A failing task must not stop the tasks posted after it.
                        e.printStackTrace();
                    }
                }
            }, "Measurement Worker");
            workerThread.setDaemon(true);
            workerThread.start();
        }
    }

    public void enqueue(Runnable task) {
        checkReady();
        queue.add(task);
    }

    public void post(Runnable task) {
        enqueue(task);
    }

    /** Waits until everything posted before this call has run. */
    public void flush() {
        // On the worker itself, waiting would deadlock, since the latch task is queued behind the
        // task now running.
        if (Thread.currentThread() == workerThread) {
            return;
        }
        CountDownLatch latch = new CountDownLatch(1);
        enqueue(latch::countDown);
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can see that the wait ended early.
            Thread.currentThread().interrupt();
        }
    }
}
