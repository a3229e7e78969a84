/*
 * Concrete runtime. Its constructor records the first-open time and creates the config, utilities,
 * prefs, event logger, core, engagement tracker and dispatcher, each handed this runtime.
 * Identity, connection, uploader, referrer and timer parts are assigned later into public fields.
 * Worker-thread checks compare the current thread with resultSink.workerThread, and the
 * initialized flag gates the checks in BaseComponent and AnalyticsCore.
 */
package app.analytics;

import android.content.Context;

/** The measurement runtime that MultiTaskRunnable case 3 starts up. */
public final class AppMeasurementImpl extends AppMeasurementContext {
    public final AppMeasurementImpl measurement = this;
    public final FeatureConfig config;
    public final FeatureConfig configComponent;
    public final MeasurementUtils utilsComponent;
    public Object configProvider;
    public InstallReferrerReporter installReferrerReporter;
    public SessionTimer sessionTimer;
    public LocalStore localStore;
    public ProtoMessageHolder protoHolder;
    public InstallReferrerBinder referrerBinder;
    public int initializedCount;
    public int componentCount;
    public int uploadInitializedCount;
    public int uploadComponentCount;
    public boolean uploadInitialized;
    public boolean initialized;
    public long firstOpenTime;

    public AppMeasurementImpl(Context context) {
        super(context);
        // Set when the runtime is built; buildAppMetadata later passes it as the first-open
        // timestamp.
        this.firstOpenTime = System.currentTimeMillis();
        // Each component receives this runtime while the constructor is still running, so the
        // fields assigned after it are still null at that moment.
        this.config = new FeatureConfig(this);
        this.configComponent = config;
        this.utilsComponent = new MeasurementUtils(this);
        this.prefs = new FeatureConfigHolder(this);
        this.eventLogger = new EventLogger(this);
        this.analyticsCore = new AnalyticsCore(this);
        this.engagementTracker = new EngagementTracker(this);
        this.eventDispatcher = new EventDispatcher(this);
    }

    public void checkWorkerThread() {
        // Throws on every other thread, and also while workerThread is still null, because the
        // current thread is never null.
        if (Thread.currentThread() != resultSink.workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public LogUtils logger() {
        return logUtils;
    }

    public MeasurementUtils utils() {
        return utilsComponent;
    }

    @Override
    public MeasurementUtils eventNames() {
        return utilsComponent;
    }

    public FeatureConfigHolder prefs() {
        return prefs;
    }

    public EventLogger eventLogger() {
        return eventLogger;
    }

    public LocalStore uploader() {
        return localStore;
    }

    /** Uploading needs the network permissions and an enabled runtime. */
    public boolean canUpload() {
        // Needs isEnabled plus both INTERNET and ACCESS_NETWORK_STATE granted; evaluation stops at
        // the first false.
        return isEnabled() && utilsComponent.hasPermission("android.permission.INTERNET")
                && utilsComponent.hasPermission("android.permission.ACCESS_NETWORK_STATE");
    }

    public void onStartupComplete() {
        logUtils.verbose.logMessage("Measurement startup complete");
    }
}
