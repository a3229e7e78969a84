/*
 * Delayed task for an AnalyticsConnection whose type, fixed at construction, selects its action.
 * Type 0 disconnects an idle connection, and any other type logs that queued tasks have waited a
 * long time.
 */
package app.analytics;

public final class ServiceTimeoutTask extends DelayedTask2 {
    public final int taskType;
    public final AnalyticsConnection service;

    @Override
    public final void runTask() {
        // Type 0 handles inactivity; every other type only logs a warning.
        switch (this.taskType) {
            case 0: {
                AnalyticsConnection service = this.service;
                service.ensureInitialized();
                // Disconnects only while connected, so a run after an earlier disconnect just
                // returns.
                if (service.isConnected()) {
                    service.getLogger().info.logMessage("Inactivity, disconnecting from the service");
                    service.disconnect();
                }
                return;
            }
            default:
                this.service.getLogger().warning.logMessage("Tasks have been queued for a long time");
                return;
        }
    }

    public ServiceTimeoutTask(AnalyticsConnection appMeasurementImpl, MeasurementContext taskListener, int i) {
        // The MeasurementContext goes to DelayedTask2; the connection is kept for runTask.
        super(taskListener);
        this.taskType = i;
        this.service = appMeasurementImpl;
    }
}
