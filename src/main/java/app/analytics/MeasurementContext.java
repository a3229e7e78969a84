/*
 * Supplies the Android context, result sink, logger, time source and enabled flag to measurement
 * tasks.
 */
package app.analytics;

import android.content.Context;
import clock.TimeSource;

public interface MeasurementContext {
    Context getContext();

    ResultSink getRepository();

    LogUtils getLogger();

    TimeSource getTimeSource();

    boolean isEnabled();
}
