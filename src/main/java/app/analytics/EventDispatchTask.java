/*
 * Sends one event or one conditional user property to the bound measurement service through the
 * connection. Action 0 sends the payload as EventParams, and any other action sends it as
 * ConditionalProperty. When no service is bound, the data is logged as discarded and nothing is
 * sent.
 */
package app.analytics;

import app.parcel.AbstractSafeParcelable;

public final class EventDispatchTask implements Runnable {
    public final int action;
    public final AnalyticsConnection connection;
    public final boolean dropPayload;
    public final Object payload;
    public final AppMetadata appMetadata;
    public final Object extra;

    public EventDispatchTask(AnalyticsConnection connection, boolean dropPayload, AbstractSafeParcelable payload, AppMetadata appMetadata, Object extra, int action) {
        this.action = action;
        this.connection = connection;
        this.dropPayload = dropPayload;
        this.payload = payload;
        this.appMetadata = appMetadata;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int action = this.action;
        // Sent instead of the payload when dropPayload is set.
        AbstractSafeParcelable noPayload = null;
        if (action == 0) {
            AnalyticsConnection analyticsConnection = this.connection;
            MeasurementService measurementService = analyticsConnection.service;
            if (measurementService == null) {
                analyticsConnection.getLog().error.log("Discarding data. Failed to send event to service");
            } else {
                // The cast requires payload to be EventParams whenever action is 0 and dropPayload
                // is false; otherwise a ClassCastException is thrown before anything is sent.
                analyticsConnection.sendToService(measurementService, !this.dropPayload ? (EventParams) this.payload : noPayload, this.appMetadata);
                // Runs only after a send, not on the discard path.
                this.connection.onServiceCalled();
            }
        } else {
            AnalyticsConnection analyticsConnection2 = this.connection;
            MeasurementService measurementService2 = analyticsConnection2.service;
            if (measurementService2 == null) {
                analyticsConnection2.getLog().error.log("Discarding data. Failed to send conditional user property to service");
            } else {
                // Same flow as action 0, with the payload cast to ConditionalProperty instead.
                analyticsConnection2.sendToService(measurementService2, !this.dropPayload ? (ConditionalProperty) this.payload : noPayload, this.appMetadata);
                this.connection.onServiceCalled();
            }
        }
    }
}
