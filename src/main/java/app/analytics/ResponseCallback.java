/*
 * Receives an upload outcome: app id, status, error, response body and headers.
 */
package app.analytics;

import java.util.List;
import java.util.Map;

public interface ResponseCallback {
    void onResponse(String appId, int responseCode, Throwable error, byte[] body, Map<String, List<String>> headers);
}
