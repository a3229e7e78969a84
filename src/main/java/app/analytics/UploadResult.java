/*
 * Carries one app id's upload outcome, namely the response code, error, body and headers. When
 * run, it passes them unchanged to the callback on whichever thread runs it.
 */
package app.analytics;

import java.util.List;
import java.util.Map;

/** Hands an upload's outcome to its callback on the worker thread. */
public final class UploadResult implements Runnable {
    private final String appId;
    private final ResponseCallback callback;
    private final int responseCode;
    private final Throwable error;
    private final byte[] body;
    private final Map<String, List<String>> headers;

    public UploadResult(String appId, ResponseCallback callback, int responseCode, Throwable error, byte[] body, Map<String, List<String>> headers, Object marker) {
        this.appId = appId;
        this.callback = callback;
        this.responseCode = responseCode;
        this.error = error;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public void run() {
        callback.onResponse(appId, responseCode, error, body, headers);
    }
}
