/*
 * Service-side AppContext that also holds the runtime's Context and the settings store taken from
 * the runtime's FeatureConfig, both fixed at construction.
 */
package app.analytics;

import android.content.Context;

/** The service side with its context and the per-app settings store. */
public final class AppContextImpl extends AppContext {
    public final Context context;
    public final MeasurementConfig config;

    public AppContextImpl(AppMeasurementImpl measurement) {
        super(measurement);
        this.context = measurement.context;
        this.config = measurement.config.store;
    }
}
