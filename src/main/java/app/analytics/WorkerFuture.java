/*
 * A FutureTask that logs a failing callable's exception to the Android log under tag "FA" with its
 * message before storing it. Failures are therefore visible even when no one calls get.
 */
package app.analytics;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A task for the measurement worker whose failure is logged with the given message. */
public final class WorkerFuture<V> extends FutureTask<V> {
    private final String failureMessage;

    public WorkerFuture(ResultSink scheduler, Callable<V> callable, boolean urgent, String failureMessage) {
        super(callable);
        this.failureMessage = failureMessage;
    }

    @Override
    protected void setException(Throwable t) {
        Log.e("FA", failureMessage, t);
        super.setException(t);
    }
}
