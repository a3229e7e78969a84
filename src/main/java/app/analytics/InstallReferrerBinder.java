/*
 * Upload component that passes true to MeasurementComponent and adds no behaviour of its own.
 */
package app.analytics;

/** An upload component of the measurement runtime; setUp() counts it as initialized. */
public final class InstallReferrerBinder extends MeasurementComponent {
    public InstallReferrerBinder(AppMeasurementImpl measurement) {
        super(measurement, true);
    }
}
