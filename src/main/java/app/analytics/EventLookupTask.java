/*
 * Adds or removes a ConditionalProperty for the app named by the property's origin, working on the
 * service's AppContext after ensureBackgroundThread. The app's metadata is looked up from that
 * origin first. When no metadata is found, the task does nothing.
 */
package app.analytics;

public final class EventLookupTask implements Runnable {
    public final int action;
    public final MeasurementServiceImpl service;
    public final ConditionalProperty property;

    @Override
    public final void run() {
        switch (this.action) {
            // Action 0 adds the property; every other code removes it.
            case 0: {
                this.service.appContext.ensureBackgroundThread();
                AppContext appContext = this.service.appContext;
                ConditionalProperty conditionalProperty = this.property;
                AppMetadata appMetadata = appContext.getAppMetadata(conditionalProperty.origin);
                // An origin with no stored app metadata is ignored without logging.
                if (appMetadata != null) {
                    appContext.addConditionalProperty(conditionalProperty, appMetadata);
                    return;
                }
                return;
            }
            default: {
                this.service.appContext.ensureBackgroundThread();
                AppContext appContext2 = this.service.appContext;
                ConditionalProperty conditionalProperty2 = this.property;
                AppMetadata appMetadata2 = appContext2.getAppMetadata(conditionalProperty2.origin);
                if (appMetadata2 != null) {
                    appContext2.removeConditionalProperty(conditionalProperty2, appMetadata2);
                    return;
                }
                return;
            }
        }
    }

    public EventLookupTask(MeasurementServiceImpl measurementServiceImpl, ConditionalProperty conditionalProperty, int i) {
        this.action = i;
        this.service = measurementServiceImpl;
        this.property = conditionalProperty;
    }
}
