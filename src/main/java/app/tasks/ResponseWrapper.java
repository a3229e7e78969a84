/*
 * Holds the Callback that takes either the response Bundle on success or the IOException on
 * failure; the wrapper itself calls neither method.
 */
package app.tasks;

import android.os.Bundle;

import java.io.IOException;

/** The callback of an IpcRequest run by TaskRunnable. */
public final class ResponseWrapper {
    public final Callback callback;

    public interface Callback {
        void onSuccess(Bundle response);

        void onFailure(IOException e);
    }

    public ResponseWrapper(Callback callback) {
        this.callback = callback;
    }
}
