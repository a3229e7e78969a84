/*
 * Pairs a Continuation, whose then may throw any checked Exception, with a resultTask created new
 * for each holder.
 */
package app.tasks;

/** A continuation and the task that receives its result (MultiTaskRunnable case 8). */
public final class TaskHolder {
    public final Continuation continuation;
    public final Task<Object> resultTask = new Task<>();

    public interface Continuation {
        Object then(Task<?> task) throws Exception;
    }

    public TaskHolder(Continuation continuation) {
        this.continuation = continuation;
    }
}
