/*
 * Gives the measurement API code access to the runtime. Every getter forwards to the one
 * AppMeasurementImpl passed in, which is stored as both context and runtime. Thread and
 * initialization checks forward as well and throw IllegalStateException off the worker thread or
 * before the runtime's initialized flag is set.
 */
package app.analytics;

/** The measurement API side of the runtime (AnalyticsTask, ValueFetchTask, ConditionalPropertyRunnable). */
public final class AnalyticsCore {
    public final AppMeasurementImpl context;
    public final AppMeasurementImpl runtime;
    public boolean measurementEnabled;

    public AnalyticsCore(AppMeasurementImpl measurement) {
        this.context = measurement;
        this.runtime = measurement;
    }

    public void checkWorker() {
        runtime.checkWorkerThread();
    }

    public void checkOnWorkerThread() {
        runtime.checkWorkerThread();
    }

    public void ensureInitialized() {
        if (!runtime.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void checkActive() {
        ensureInitialized();
    }

    public LogUtils getLogger() {
        return runtime.logUtils;
    }

    public LogUtils logger() {
        return runtime.logUtils;
    }

    public EngagementTracker getEngagementTracker() {
        return runtime.engagementTracker;
    }

    public FeatureConfig getConfig() {
        return runtime.config;
    }

    public AppIdentity getIdentity() {
        // This getter and the connection getters go through ensureInitialized, so they throw if
        // the component slot is still null.
        return runtime.getAppIdentity();
    }

    public FeatureConfigHolder getSettings() {
        return runtime.prefs;
    }

    public AnalyticsConnection getConnection() {
        return runtime.getAnalyticsConnection();
    }

    public AnalyticsConnection serviceClient() {
        return runtime.getAnalyticsConnection();
    }

    public MeasurementUtils eventHelper() {
        return runtime.utils();
    }

    public AnalyticsConnection getMeasurementImpl() {
        return runtime.getAnalyticsConnection();
    }
}
