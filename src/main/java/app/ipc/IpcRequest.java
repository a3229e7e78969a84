/*
 * Wraps a sender whose sendRequest takes a request Bundle and returns the answer Bundle, or fails
 * with IOException.
 */
package app.ipc;

import android.os.Bundle;

import java.io.IOException;

/** A request whose sender blocks for the answer (TaskRunnable's default case). */
public final class IpcRequest {
    public final Sender delegate;

    public interface Sender {
        Bundle sendRequest(Bundle request) throws IOException;
    }

    public IpcRequest(Sender delegate) {
        this.delegate = delegate;
    }
}
