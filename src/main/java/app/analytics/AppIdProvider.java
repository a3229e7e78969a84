/*
 * Base for components that carry the measured app's id in a mutable field; AppIdentity fills it
 * from the package name.
 */
package app.analytics;

/** The app id of the measured app, once its component is initialized. */
public abstract class AppIdProvider extends MeasurementComponent {
    public String appId;

    protected AppIdProvider(AppMeasurementImpl measurement) {
        super(measurement, false);
    }
}
