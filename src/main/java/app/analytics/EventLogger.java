/*
 * Gates event logging on startCollection and on the runtime's enabled flag, then builds the event
 * on the caller's thread and posts its dispatch to the worker.
 */
package app.analytics;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

/** Logs events of the measured app to the measurement service once collection has started. */
public final class EventLogger extends MeasurementComponent {
    public final AtomicReference<String> cachedValue = new AtomicReference<>();
    private boolean collecting;

    public EventLogger(AppMeasurementImpl measurement) {
        super(measurement, false);
    }

    public void startCollection() {
        collecting = true;
    }

    public void logEvent(String origin, String name, Bundle params) {
        // Events that arrive before startCollection are dropped, not buffered.
        if (!collecting || !measurement.isEnabled()) {
            return;
        }
        // The time is taken at the call, so waiting in the worker queue does not shift it.
        EventParams event = new EventParams(name, params, origin, System.currentTimeMillis());
        measurement.scheduler().post(() -> {
            AnalyticsConnection connection = measurement.getAnalyticsConnection();
            // The connection and the app metadata are read on the worker at dispatch time.
            connection.enqueue(new EventDispatchTask(connection, false, event, connection.buildAppMetadata(true), null, 0));
        });
    }
}
