/*
 * Base of the measurement runtime that answers MeasurementContext. It supplies the Android
 * context, a clock that also serves as the TimeSource, the ResultSink, the logger and the enabled
 * flag. Subclasses supply eventNames.
 */
package app.analytics;

import android.content.Context;

import app.util.SafeParcelUtils;
import clock.TimeSource;

/** The measurement runtime as a MeasurementContext: context, clock, worker, log and the enabled state. */
public abstract class AnalyticsRuntime implements MeasurementContext {
    public final Context context;
    public final SafeParcelUtils.AppInfo clock = new SafeParcelUtils.AppInfo();
    /**
     * The same object as clock, seen through its TimeSource type.
     */
    public final TimeSource timeSource = clock;
    public final ResultSink resultSink = new ResultSink();
    public final LogUtils logUtils = new LogUtils();
    /**
     * Starts true. isEnabled reads it, and through isEnabled so do canUpload and the enabled flags
     * that buildAppMetadata writes.
     */
    public boolean enabled = true;

    protected AnalyticsRuntime(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ResultSink getRepository() {
        return resultSink;
    }

    @Override
    public LogUtils getLogger() {
        return logUtils;
    }

    @Override
    public TimeSource getTimeSource() {
        return timeSource;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public ResultSink scheduler() {
        return resultSink;
    }

    public abstract MeasurementUtils eventNames();
}
