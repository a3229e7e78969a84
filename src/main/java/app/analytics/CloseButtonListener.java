/*
 * Passes the bound measurement service of an AnalyticsConnection to the worker thread and accepts
 * only a MeasurementService that lives in this process; disconnects are posted to the worker as
 * MultiTaskRunnable case 6.
 */
package app.analytics;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.dispatch.MultiTaskRunnable;

/** The ServiceConnection of an AnalyticsConnection; it hands the bound service to the worker. */
public final class CloseButtonListener implements ServiceConnection {
    public final AnalyticsConnection connection;

    public CloseButtonListener(AnalyticsConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // queryLocalInterface yields an object only for a binder in this process that is
        // registered under that descriptor, so a remote or null binder fails the check below.
        IInterface local = binder == null ? null : binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        if (!(local instanceof MeasurementService)) {
            connection.logger().error.logMessage("Got a measurement service that is not in this process");
            return;
        }
        // Setting service and flushing on the worker orders both with the worker's other uses of
        // the connection.
        connection.measurement.scheduler().post(() -> {
            connection.service = (MeasurementService) local;
            connection.flushQueue();
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connection.measurement.scheduler().post(new MultiTaskRunnable(this, name, 6));
    }
}
