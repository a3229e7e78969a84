/*
 * Calls resetAnalyticsData on the connection's service when one is bound, then tells the
 * connection that a service call was made. Without a service it logs an error and returns without
 * notifying.
 */
package app.analytics;

/** Asks the measurement service to reset the app's analytics data (AnalyticsTask case 0). */
public final class PurgeTask implements Runnable {
    private final AnalyticsConnection client;
    private final AppMetadata metadata;

    public PurgeTask(AnalyticsConnection client, AppMetadata metadata, int kind) {
        this.client = client;
        this.metadata = metadata;
    }

    @Override
    public void run() {
        MeasurementService service = client.service;
        if (service == null) {
            client.getLog().error.logMessage("Failed to reset data on the service: not connected to service");
            return;
        }
        service.resetAnalyticsData(metadata);
        client.onServiceCalled();
    }
}
