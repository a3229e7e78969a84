/*
 * An unchecked wrapper that keeps the original failure as its cause.
 */
package app.tasks;

/** Wraps a failure that is not an IOException when a task result is read. */
public final class TaskException extends RuntimeException {
    public TaskException(Throwable cause) {
        super(cause);
    }
}
