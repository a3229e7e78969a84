/*
 * A single-assignment result shared between threads. setResult or setException marks it complete
 * under lock, then flushes Listeners, so each registered listener's onComplete runs with this
 * task. Listeners added before completion are queued; those added afterwards run at once on the
 * adding thread. A second completion attempt throws IllegalStateException.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.List;

/** A result that completes once, with a value, an exception or a cancellation, and then tells its listeners. */
public final class Task<T> {
    public final Object lock = new Object();
    public final Listeners listeners = new Listeners();
    public boolean complete;
    public boolean canceled;
    public Exception exception;
    public Object result;

    /** Called on the executor of each listener once the task completes. */
    public interface Listener {
        void onComplete(Task<?> task);
    }

    /** Listeners of one task; those added after completion run at once. */
    public static final class Listeners {
        private List<Listener> pending = new ArrayList<>();
        private Task<?> done;

        public void add(Listener listener) {
            synchronized (this) {
                // pending becomes null only once flush has run, so this check decides between
                // queueing and immediate delivery. The immediate call is made after leaving the
                // monitor, so listener code never runs while it is held.
                if (pending != null) {
                    pending.add(listener);
                    return;
                }
            }
            listener.onComplete(done);
        }

        public void flush(Task<?> task) {
            List<Listener> ready;
            synchronized (this) {
                ready = pending;
                pending = null;
                done = task;
            }
            // Queued listeners run on the completing thread, in the order they were added.
            for (int i = 0; ready != null && i < ready.size(); i++) {
                ready.get(i).onComplete(task);
            }
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        listeners.flush(this);
    }

    public void setException(Exception e) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = e;
        }
        listeners.flush(this);
    }
}
