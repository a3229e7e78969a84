/*
 * Wraps the IntentHandler whose handleIntent takes each intent; the holder only stores it and
 * calls nothing itself.
 */
package app.ipc;

import android.content.Intent;

/** The intent service whose work MultiTaskRunnable case 13 runs off the main thread. */
public final class ServiceHolder {
    public final IntentHandler service;

    public interface IntentHandler {
        void handleIntent(Intent intent);
    }

    public ServiceHolder(IntentHandler service) {
        this.service = service;
    }
}
