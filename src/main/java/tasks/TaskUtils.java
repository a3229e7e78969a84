/*
 * Turns a listener-based Task into a blocking call: it waits on a latch when needed, then reports
 * cancellation, failure or result, in that order.
 */
package tasks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import app.tasks.Task;
import app.tasks.TaskWaiter;
import app.tasks.TaskWrapper2;

/** Blocks until a task completes. */
public final class TaskUtils {
    public static Object await(Task<?> task) throws ExecutionException, InterruptedException {
        if (!task.complete) {
            TaskWaiter.LatchListener listener = new TaskWaiter.LatchListener();
            // Runnable::run serves as a direct executor, running the listener on whichever thread
            // invokes it, with no thread switch.
            task.listeners.add(new TaskWrapper2(Runnable::run, listener));
            listener.latch.await();
        }
        if (task.canceled) {
            throw new CancellationException("Task is already canceled");
        }
        if (task.exception != null) {
            throw new ExecutionException(task.exception);
        }
        return task.result;
    }
}
