/*
 * Callbacks for an API call: one receives a failed Status, the other a RuntimeException.
 */
package app.dispatch;

import com.google.android.gms.common.api.Status;

/** An API call that reports a failed status or an exception. */
public abstract class ProtoUtil {
    public abstract void onFailure(Status status);

    public abstract void onException(RuntimeException runtimeException);
}
