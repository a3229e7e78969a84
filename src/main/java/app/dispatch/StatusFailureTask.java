/*
 * Subclasses ProtoUtil and overrides its failure hooks for a Status and a RuntimeException; each
 * override exits by throwing.
 */
package app.dispatch;

import com.google.android.gms.common.api.Status;

public final class StatusFailureTask<ResultT> extends ProtoUtil {
    @Override
    public final void onFailure(Status status) {
        throw null;
    }

    @Override
    public final void onException(RuntimeException runtimeException) {
        throw null;
    }
}
