/*
 * Keeps measurement state in the measurement_prefs SharedPreferences file: named timers, a
 * start_new_session flag and metadata entries, each wrapping one key with its default. Field
 * initializers run before the constructor body, so preferences is still null while these wrappers
 * are built.
 */
package app.analytics;

import android.content.SharedPreferences;

/** The measurement preferences of the app. */
public final class FeatureConfigHolder extends MeasurementComponent {
    public final SharedPreferences preferences;
    public final SessionTimer sessionTimeout = new SessionTimer(this, "session_timeout", 1800000L);
    public final SessionTimer sessionLength = new SessionTimer(this, "session_length", 0L);
    public final SessionTimer sessionTimer = new SessionTimer(this, "session_timer", 0L);
    public final SessionTimer minSessionDuration = new SessionTimer(this, "min_session_duration", 10000L);
    public final SessionTimer resetTimer = new SessionTimer(this, "reset_time", 0L);
    public final SessionTimer lastTimestamp = new SessionTimer(this, "last_timestamp", 0L);
    public final SessionTimer engagementTime = new SessionTimer(this, "engagement_time", 0L);
    public final SessionTimer firstStartTime = new SessionTimer(this, "first_start_time", 0L);
    public final SessionTimer firstOpenTime = new SessionTimer(this, "first_open_time", 0L);
    public final SessionTimer campaignTime = new SessionTimer(this, "campaign_time", 0L);
    public final PrefFlag engagementPref = new PrefFlag(this, "start_new_session", true);
    public final AppMetadataHolder metadataHolder = new AppMetadataHolder(this, "metadata");
    public final AppMetadataHolder appInstanceIdPref = new AppMetadataHolder(this, "app_instance_id");

    public FeatureConfigHolder(AppMeasurementImpl measurement) {
        super(measurement, false);
        preferences = measurement.context.getSharedPreferences("measurement_prefs", 0);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this sees the new value.
     */
    public void setMeasurementEnabled(boolean enabled) {
        preferences.edit().putBoolean("measurement_enabled", enabled).apply();
    }

    /**
     * Uses the same write path as setMeasurementEnabled, under the same key that FeatureConfig
     * checks in the manifest meta-data.
     */
    public void setCollectionDeferred(boolean deferred) {
        preferences.edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }
}
