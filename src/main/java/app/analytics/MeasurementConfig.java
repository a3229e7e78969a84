/*
 * Stores string settings per app id in a nested map and reads them as typed values. A read falls
 * back to the key's default when the app or the key has no entry.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

/** Setting values per app id; a missing value means the key's default. */
public final class MeasurementConfig {
    public final Map<String, Map<String, String>> values = new HashMap<>();

    public synchronized String getValue(String appId, String key) {
        Map<String, String> app = values.get(appId);
        return app == null ? null : app.get(key);
    }

    public boolean isFeatureEnabled(String appId, ConfigKeyHolder.ConfigKey<Boolean> key) {
        String value = getValue(appId, key.name);
        // A stored value other than "true" (case ignored) reads as false, not as the default.
        return value == null ? key.defaultValue() : Boolean.parseBoolean(value);
    }

    /** Whether data collection of this app waits for its consent. */
    public boolean isEnabledFor(String appId) {
        return Boolean.parseBoolean(getValue(appId, "deferred_analytics_collection"));
    }
}
