/*
 * Answers setting queries for the measured app from two sources: the MeasurementConfig store,
 * looked up per app id, and the application meta-data in the manifest. The numeric readers convert
 * the stored string to the key's type. They fall back to the key's default on a null app id, a
 * missing value or a parse failure, so callers always get a value.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Settings of the measured app: the per-app store and the app's manifest meta-data. */
public final class FeatureConfig extends MeasurementComponent {
    public final MeasurementConfig store = new MeasurementConfig();
    public Object provider;

    public FeatureConfig(AppMeasurementImpl measurement) {
        super(measurement, false);
    }

    /**
     * Returns Bundle.EMPTY when the app has no meta-data or the package is not found, so the
     * checks below need no null handling.
     */
    private Bundle metaData() {
        Context context = measurement.context;
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? Bundle.EMPTY : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    public boolean isEnabled(String appId, ConfigKeyHolder.ConfigKey<Boolean> key) {
        return store.isFeatureEnabled(appId, key);
    }

    /** Whether the manifest fixes measurement_enabled. */
    public boolean isFlagEnabled() {
        return metaData().containsKey("measurement_enabled");
    }

    /**
     * Only tests that the key is present; isCollectionEnabled reads its value.
     */
    public boolean isCollectionConfigured() {
        return metaData().containsKey("deferred_analytics_collection");
    }

    /**
     * An absent key reads as false.
     */
    public boolean isCollectionEnabled(String packageName) {
        return metaData().getBoolean("deferred_analytics_collection", false);
    }

    public AppIdProvider getIdentity() {
        return measurement.appIdentity;
    }

    /**
     * For example, a stored "abc" fails to parse and yields VALUE_FLAG's default of 0, and a null
     * app id skips the store entirely.
     */
    public Long readValue(String appId, ConfigKeyHolder.ConfigKey<Long> key) {
        String value = appId == null ? null : store.getValue(appId, key.name);
        try {
            return value == null ? key.defaultValue() : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return key.defaultValue();
        }
    }

    public Integer readSetting(String appId, ConfigKeyHolder.ConfigKey<Integer> key) {
        String value = appId == null ? null : store.getValue(appId, key.name);
        try {
            return value == null ? key.defaultValue() : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return key.defaultValue();
        }
    }

    /**
     * A null app id gives the key's default without touching the store.
     */
    public Boolean readOption(String appId, ConfigKeyHolder.ConfigKey<Boolean> key) {
        return appId == null ? key.defaultValue() : store.isFeatureEnabled(appId, key);
    }
}
