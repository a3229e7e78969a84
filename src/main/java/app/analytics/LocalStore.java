/*
 * Upload component whose start must run on the worker; start is the only place that sets started,
 * always to true.
 */
package app.analytics;

/** The upload component that the runtime starts last (AppMeasurementImpl.uploader()). */
public final class LocalStore extends MeasurementComponent {
    public boolean started;

    public LocalStore(AppMeasurementImpl measurement) {
        super(measurement, true);
    }

    public void start() {
        checkOnWorker();
        started = true;
    }
}
