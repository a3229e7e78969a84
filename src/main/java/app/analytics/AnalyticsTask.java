/*
 * Applies one analytics setting change, chosen by kind: 0 resets collected data at the given time,
 * 1 stores the minimum session duration, and any other kind stores the session timeout. The resume
 * branch of ActivityLifecycleTask reads both durations when scheduling its timers. The reset stops
 * engagement timing, clears the local messages table and then queues a purge through the
 * connection.
 */
package app.analytics;

import android.database.sqlite.SQLiteException;

import java.util.Objects;

public final class AnalyticsTask implements Runnable {
    public final long timeMillis;

    public final int kind;
    public final AnalyticsCore owner;

    public AnalyticsTask(AnalyticsCore analyticsCore, long timeMillis, int kind) {
        this.kind = kind;
        this.owner = analyticsCore;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AnalyticsCore analyticsCore = this.owner;
                long resetTime = this.timeMillis;
                analyticsCore.checkWorker();
                analyticsCore.ensureInitialized();
                analyticsCore.getLogger().debugLog.info("Resetting analytics data (FE)");
                EngagementTracker engagementTracker = analyticsCore.getEngagementTracker();
                DelayedTask2 startTimer = engagementTracker.startTimer;
                startTimer.cancel();
                DelayedTask2 engagementTimer = engagementTracker.engagementTimer;
                engagementTimer.cancel();
                // Zeroing this makes a following pause add nothing to the session timer until the
                // next resume.
                engagementTracker.lastEngagementTime = 0;
                FeatureConfig config = analyticsCore.getConfig();
                AppIdentity identity = analyticsCore.getIdentity();
                identity.ensureInitialized();
                String appId = identity.appId;
                Objects.requireNonNull(config);
                if (config.isEnabled(appId, ConfigKeys.STORE_RESET_TIME)) {
                    analyticsCore.getSettings().resetTimer.set(resetTime);
                }
                // The enabled state is read before the reset. The settings (only when the flag is
                // off) and the measurementEnabled field both receive its negation.
                boolean isEnabled = ((MeasurementContext) analyticsCore.context).isEnabled();
                if (!analyticsCore.getConfig().isFlagEnabled()) {
                    analyticsCore.getSettings().setMeasurementEnabled(!isEnabled);
                }
                AnalyticsConnection client = analyticsCore.getConnection();
                client.checkWorker();
                client.ensureInitialized();
                // Metadata is fetched before the table is cleared and is handed to the queued
                // PurgeTask.
                AppMetadata metadata = client.getMetadata(false);
                EventDatabase database = client.getDatabase();
                database.checkWorker();
                try {
                    int delete = database.getWritableDatabase().delete("messages", null, null) + 0;
                    if (delete > 0) {
                        database.getLogger().infoLog.logValue("Reset local analytics data. records", delete);
                    }
                } catch (SQLiteException e) {
                    database.getLogger().errorLog.logValue("Error resetting local analytics data. error", e);
                }
                client.runAsync(new PurgeTask(client, metadata, 0));
                analyticsCore.measurementEnabled = !isEnabled;
                return;
            }
            case 1:
                this.owner.getSettings().minSessionDuration.set(this.timeMillis);
                this.owner.getLogger().debugLog.logValue("Minimum session duration set", this.timeMillis);
                return;
            default:
                this.owner.getSettings().sessionTimeout.set(this.timeMillis);
                this.owner.getLogger().debugLog.logValue("Session timeout duration set", this.timeMillis);
                return;
        }
    }
}
