/*
 * Client side of the app's own measurement service. Callers hand Runnables to enqueue, which runs
 * them at once while service is non-null. Otherwise enqueue queues them and starts a bind through
 * reconnect. Once service is set on connection, flushQueue drains the queue in order for as long
 * as the connection lasts. Queue work is guarded by checkWorker, so it runs on the measurement
 * worker thread. Payloads reach the service through sendToService, which chooses the service call
 * by payload type, and buildAppMetadata describes this app to the service.
 */
package app.analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

import app.parcel.AbstractSafeParcelable;
import app.stats.ConnectionTracker;

/**
 * Client of the app's own measurement service: tasks wait in a queue until the service is bound,
 * then run on the worker with service set.
 */
public final class AnalyticsConnection extends MeasurementComponent {
    /**
     * Null means not connected; isConnected, enqueue and flushQueue all key off this field.
     */
    public MeasurementService service;
    public final CloseButtonListener serviceConnection = new CloseButtonListener(this);
    /**
     * Tasks waiting for a connection, run first in, first out. This plain ArrayList has no lock;
     * enqueue and flushQueue touch it only after checkWorker passes.
     */
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * Wall-clock milliseconds of the last service use, set by onServiceCalled.
     */
    public long lastServiceUse;
    /**
     * True once a bindService call has returned true and nothing has undone it. It stops reconnect
     * from binding a second time.
     */
    private boolean bound;

    public AnalyticsConnection(AppMeasurementImpl measurement) {
        super(measurement, false);
    }

    public LogUtils getLog() {
        return logger();
    }

    public LogUtils getLogger() {
        return logger();
    }

    public Context getContext() {
        return measurement.context;
    }

    public void checkThread() {
        measurement.checkWorkerThread();
    }

    public void checkWorker() {
        measurement.checkWorkerThread();
    }

    public void onServiceCalled() {
        lastServiceUse = System.currentTimeMillis();
    }

    public void recordServiceUse() {
        onServiceCalled();
    }

    public EventDatabase getDatabase() {
        return measurement.eventDatabase;
    }

    public AppIdentity getIdentityState() {
        return measurement.appIdentity;
    }

    public FeatureConfigHolder getPersistedState() {
        return measurement.prefs;
    }

    public AppMetadata buildAppMetadata(boolean withInstanceId) {
        AppIdentity identity = measurement.appIdentity;
        // Fields are filled from AppIdentity. The instance id is read only when withInstanceId is
        // true and is null otherwise. Both enabled flags take measurement.isEnabled() at call
        // time, and firstOpenTime comes from the runtime.
        return new AppMetadata(identity.appId, identity.gmpAppId, identity.appVersion, identity.appVersionCode,
                identity.installerPackage, 12451L, 0L, null, measurement.isEnabled(), false,
                withInstanceId ? identity.appInstanceId.get() : null, 0L, measurement.firstOpenTime, 0,
                measurement.isEnabled(), false, false);
    }

    public AppMetadata getMetadata(boolean withInstanceId) {
        return buildAppMetadata(withInstanceId);
    }

    public AppMetadata getAppMetadata(boolean withInstanceId) {
        return buildAppMetadata(withInstanceId);
    }

    /**
     * Dispatch is by runtime type. A payload of any other type makes no service call.
     */
    public void sendToService(MeasurementService target, AbstractSafeParcelable payload, AppMetadata metadata) {
        if (payload instanceof EventParams) {
            target.logEvent((EventParams) payload, metadata);
        } else if (payload instanceof ConditionalProperty) {
            target.setConditionalUserProperty((ConditionalProperty) payload, metadata);
        } else if (payload instanceof UserAttributeParcel) {
            target.setUserProperty((UserAttributeParcel) payload, metadata);
        }
    }

    public void sendConditionalProperty(ConditionalProperty property) {
        // The metadata, including the instance id, is built when this method is called, not when
        // the queued task later runs.
        enqueue(new EventDispatchTask(this, false, property, buildAppMetadata(true), null, 1));
    }

    /** Runs the task now if the service is bound, else queues it and binds. */
    public void enqueue(Runnable task) {
        checkWorker();
        // When connected, the task runs synchronously on this thread before enqueue returns.
        if (isConnected()) {
            task.run();
            return;
        }
        pending.add(task);
        // reconnect returns at once while a bind is pending, so many queued tasks start only one
        // bind.
        reconnect();
    }

    public void runAsync(Runnable task) {
        enqueue(task);
    }

    public void submitTask(Runnable task) {
        enqueue(task);
    }

    public void schedule(Runnable task) {
        enqueue(task);
    }

    public void flushQueue() {
        checkWorker();
        // isConnected is checked again before each task. If a task clears service, the remaining
        // tasks stay queued for the next connection.
        while (isConnected() && !pending.isEmpty()) {
            pending.remove(0).run();
        }
    }

    public boolean isConnected() {
        return service != null;
    }

    public void resetService() {
        service = null;
    }

    /** Binds the app's measurement service, found in its manifest. */
    public void reconnect() {
        if (bound) {
            return;
        }
        Context context = measurement.context;
        try {
            // GET_SERVICES lists the services declared in this app's own manifest. The first one
            // whose class name ends with AppMeasurementService is bound.
            ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (int i = 0; services != null && i < services.length; i++) {
                if (services[i].name.endsWith("AppMeasurementService")) {
                    Intent intent = new Intent().setClassName(context, services[i].name);
                    // bound stores what bindService returned, so a failed bind leaves it false and
                    // the next reconnect tries again.
                    bound = ConnectionTracker.getInstance().bindService(context, intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            logger().error.logWithArg("Failed to find the measurement service", e);
        }
        // Reached when no matching service is declared or the package lookup threw. Nothing is
        // bound, and queued tasks keep waiting.
        logger().error.logMessage("Unable to use remote or local measurement implementation. Please register the AppMeasurementService service in the app manifest");
    }

    public void disconnect() {
        if (bound) {
            // Unbinding happens only if bound. service is cleared either way, so isConnected turns
            // false.
            measurement.context.unbindService(serviceConnection);
            bound = false;
        }
        service = null;
    }

    /**
     * Connection-loss handler that clears both service and bound, so the next enqueue binds again.
     */
    public static void onServiceDisconnected(AnalyticsConnection connection, ComponentName name) {
        connection.service = null;
        connection.bound = false;
        connection.logger().info.logWithArg("Disconnected from the measurement service", name);
    }
}
