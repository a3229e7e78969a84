package app.tasks;

/** Told when a task fails (see MultiTaskRunnable case 11). */
public interface FailureCallback {
}
