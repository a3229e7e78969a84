/*
 * One Task per holder, created with it; the field never changes.
 */
package tasks;

import app.tasks.Task;

/** Owns a task that its producer completes. */
public final class TaskHolder<T> {
    public final Task<T> task = new Task<>();
}
