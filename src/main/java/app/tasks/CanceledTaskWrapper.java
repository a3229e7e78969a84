/*
 * A task listener that reacts only to a canceled task, handing a DispatchRunnable (case 2) for
 * itself to its executor; successful and failed completions are ignored.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.dispatch.DispatchRunnable;

/** Runs its callback on its executor when the task is canceled. */
public final class CanceledTaskWrapper implements Task.Listener {
    public final Object lock = new Object();
    public final Executor executor;
    public Object listener;

    public CanceledTaskWrapper(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<?> task) {
        if (task.canceled) {
            executor.execute(new DispatchRunnable(this, 2));
        }
    }
}
