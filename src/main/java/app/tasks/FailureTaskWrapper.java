/*
 * A task listener that acts only when a task has finished unsuccessfully without being canceled.
 * It then queues MultiTaskRunnable case 11, with itself and the task, on its executor, so the work
 * runs there instead of on the completing thread.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.dispatch.MultiTaskRunnable;

/** Runs its failure callback on its executor when the task fails. */
public final class FailureTaskWrapper implements Task.Listener {
    public final Object lock = new Object();
    public final Executor executor;
    public FailureCallback listener;

    public FailureTaskWrapper(Executor executor, FailureCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<?> task) {
        if (!task.isSuccessful() && !task.canceled) {
            executor.execute(new MultiTaskRunnable(this, task, 11));
        }
    }
}
