/*
 * Pairs an intent with a task that completes with null when finish is called, so waiters learn
 * that handling has ended.
 */
package app.ipc;

import android.content.Intent;

import app.tasks.Task;

/** An intent being handled; finish() completes its task. */
public final class IntentJob {
    public final Intent intent;
    public final Task<Void> done = new Task<>();

    public IntentJob(Intent intent) {
        this.intent = intent;
    }

    public void finish() {
        done.setResult(null);
    }
}
