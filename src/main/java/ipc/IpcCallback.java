/*
 * A blocking wait that yields the result string or reports failure with IOException.
 */
package ipc;

import java.io.IOException;

/** Waits for the result of an instance-id request. */
public interface IpcCallback {
    String awaitResult() throws IOException;
}
