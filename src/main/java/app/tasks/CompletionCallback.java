package app.tasks;

/** Told when a task completes (see MultiTaskRunnable case 10). */
public interface CompletionCallback {
}
