/*
 * Adds or removes a ConditionalProperty like EventLookupTask, but with the AppMetadata supplied by
 * the caller instead of looked up by origin. Action 0 adds the property; any other code removes
 * it.
 */
package app.analytics;

public final class EventTask implements Runnable {
    public final int action;
    public final MeasurementServiceImpl service;
    public final ConditionalProperty property;
    public final AppMetadata app;

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.service.appContext.ensureBackgroundThread();
                this.service.appContext.addConditionalProperty(this.property, this.app);
                return;
            default:
                this.service.appContext.ensureBackgroundThread();
                this.service.appContext.removeConditionalProperty(this.property, this.app);
                return;
        }
    }

    public EventTask(MeasurementServiceImpl measurementServiceImpl, ConditionalProperty conditionalProperty, AppMetadata appMetadata, int i) {
        this.action = i;
        this.service = measurementServiceImpl;
        this.property = conditionalProperty;
        this.app = appMetadata;
    }
}
