/*
 * A task listener that acts only when the task completed with no exception and no cancellation. It
 * then queues MultiTaskRunnable case 9, with itself and the task, on its executor. Its listener
 * field is another Task.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.dispatch.MultiTaskRunnable;

/** Runs its success callback on its executor when the task succeeds. */
public final class TaskWrapper3 implements Task.Listener {
    public final Object lock = new Object();
    public final Executor executor;
    public Task<?> listener;

    public TaskWrapper3(Executor executor, Task<?> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<?> task) {
        if (task.isSuccessful()) {
            executor.execute(new MultiTaskRunnable(this, task, 9));
        }
    }
}
