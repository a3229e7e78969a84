/*
 * Takes intents through two entry points, onReceive and onMessage.
 */
package app.ipc;

import android.content.Intent;

/** Receives the intents that TaskRunnable case 4 hands on. */
public interface IpcConnection {
    void onReceive(Intent intent);

    void onMessage(Intent intent);
}
