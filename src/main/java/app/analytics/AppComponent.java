/*
 * Base for service-side parts that reach the runtime only through their AppContext. Readiness and
 * thread checks, the Android context, utils, log and ResultSink all forward to it.
 */
package app.analytics;

import android.content.Context;

/** A part of the measurement service; onInitialize() tells whether it needs its own set-up. */
public abstract class AppComponent {
    public final AppContext appContext;

    public AppComponent(AppContext appContext) {
        this.appContext = appContext;
    }

    public abstract boolean onInitialize();

    public final void checkInitialized() {
        // Throws until the runtime's eventDatabase has been set.
        appContext.checkReady();
    }

    public final void checkOnWorkerThread() {
        appContext.checkWorkerThread();
    }

    public final Context getContext() {
        return appContext.measurement.context;
    }

    public final MeasurementUtils getUtils() {
        return appContext.getUtils();
    }

    public final LogUtils getLog() {
        return appContext.getLog();
    }

    public final ResultSink getResultSink() {
        return appContext.measurement.resultSink;
    }
}
