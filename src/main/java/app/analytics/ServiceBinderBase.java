/*
 * Ties ServiceStub's dispatch to MeasurementService under one fixed interface descriptor.
 */
package app.analytics;

public abstract class ServiceBinderBase extends ServiceStub implements MeasurementService {
    public ServiceBinderBase() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }
}
