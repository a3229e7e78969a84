/*
 * A component with the upload flag set, so registering it raises the runtime's upload counters.
 */
package app.analytics;

/** An upload component of the measurement runtime; setUp() counts it as initialized. */
public final class ProtoMessageHolder extends MeasurementComponent {
    public ProtoMessageHolder(AppMeasurementImpl measurement) {
        super(measurement, true);
    }
}
