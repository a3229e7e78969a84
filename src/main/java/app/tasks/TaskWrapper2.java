/*
 * A task listener with no condition: on any completion, whether success, failure or cancellation,
 * it queues MultiTaskRunnable case 10, with itself and the task, on its executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.dispatch.MultiTaskRunnable;

/** Runs its completion callback on its executor when the task completes in any way. */
public final class TaskWrapper2 implements Task.Listener {
    public final Object lock = new Object();
    public final Executor executor;
    public CompletionCallback listener;

    public TaskWrapper2(Executor executor, CompletionCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<?> task) {
        executor.execute(new MultiTaskRunnable(this, task, 10));
    }
}
