/*
 * Base for components that hold the runtime context and expose its clock, prefs, log, event logger
 * and screen tracker. Its checks throw IllegalStateException off the worker thread or before the
 * runtime's initialized flag is set.
 */
package app.analytics;

import app.util.SafeParcelUtils;

/** A measurement component wrapped in h_2 (ActivityLifecycleTask casts the h_2 it holds back to one). */
public abstract class BaseComponent extends android.arch.lifecycle.h_2 {
    public final AppMeasurementContext measurementContext;

    public BaseComponent(AppMeasurementContext context) {
        super(context);
        this.measurementContext = context;
    }

    public abstract boolean isMeasurementEnabled();

    public final void checkThread() {
        if (Thread.currentThread() != measurementContext.resultSink.workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public final void checkWorker() {
        checkThread();
    }

    public final void checkInitialized() {
        // Reads the initialized flag of the AppMeasurementImpl behind the context.
        if (!((AppMeasurementImpl) measurementContext).initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * getClock and getAppInfo return the same clock object.
     */
    public final SafeParcelUtils.AppInfo getClock() {
        return measurementContext.clock;
    }

    public final SafeParcelUtils.AppInfo getAppInfo() {
        return measurementContext.clock;
    }

    /**
     * getSettings and getStoredState both return the runtime's prefs.
     */
    public final FeatureConfigHolder getSettings() {
        return measurementContext.prefs;
    }

    public final FeatureConfigHolder getStoredState() {
        return measurementContext.prefs;
    }

    public final LogUtils getLog() {
        return measurementContext.logUtils;
    }

    public final EventLogger getEventLogger() {
        return measurementContext.eventLogger;
    }

    public final BundleUtils getScreenTracker() {
        return measurementContext.bundleUtils;
    }
}
