/*
 * Receives measurement service calls, checks who is calling and hands the work to the single
 * measurement worker thread. Writes such as logging events or clearing data are posted and return
 * at once. Queries are queued as futures, and the calling thread blocks until the worker has
 * produced the list. Calls that carry AppMetadata are checked through validateMetadata. Calls that
 * name an app id go straight to checkCaller with other packages allowed.
 */
package app.analytics;

import android.os.Binder;
import android.os.Process;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.util.SafeParcelUtils;

/** The in-process measurement service: checks each call and runs it on the measurement worker. */
public final class MeasurementServiceImpl extends ServiceBinderBase {
    public final AppContext appContext;
    public final AnalyticsRuntime analytics;

    public MeasurementServiceImpl(AppContext appContext, AnalyticsRuntime analytics) {
        this.appContext = appContext;
        this.analytics = analytics;
    }

    /**
     * Rejects null metadata with a NullPointerException. Otherwise it checks the app id with
     * allowOtherApps false, so only this process's own uid passes.
     */
    public void validateMetadata(AppMetadata metadata) {
        Objects.requireNonNull(metadata, "null reference");
        checkCaller(metadata.appId, false);
    }

    /** Only this app, or the package the app id names, may call. */
    public void checkCaller(String appId, boolean allowOtherApps) {
        // The empty check comes first, so a missing app id fails even for this app's own uid.
        if (TextUtils.isEmpty(appId)) {
            throw new SecurityException("Measurement Service called without app package");
        }
        int uid = Binder.getCallingUid();
        if (uid == Process.myUid()) {
            return;
        }
        String[] packages = analytics.context.getPackageManager().getPackagesForUid(uid);
        // With allowOtherApps false, any uid other than this process's own falls through to the
        // SecurityException. For example, a caller whose uid owns the packages "a.b" and "c.d"
        // passes for appId "c.d" only when allowOtherApps is true.
        if (allowOtherApps && packages != null) {
            for (String name : packages) {
                if (name.equals(appId)) {
                    return;
                }
            }
        }
        throw new SecurityException("Unknown calling package name '" + appId + "'.");
    }

    /**
     * Posting never blocks; the task runs later on the worker, in the order it was posted.
     */
    public void runOnWorker(Runnable task) {
        analytics.scheduler().post(task);
    }

    /**
     * Blocks the calling thread in get() until the worker has run the callable. It must therefore
     * not run on the worker itself, where the future would wait behind the current task. Any
     * failure, including an interrupted wait or a callable exception, is logged and turned into an
     * empty list, so callers never get null.
     */
    private <T> List<T> query(Callable<List<T>> callable) {
        WorkerFuture<List<T>> task = new WorkerFuture<>(analytics.scheduler(), callable, false, "Task exception on worker thread");
        analytics.scheduler().enqueue(task);
        try {
            return task.get();
        } catch (Exception e) {
            analytics.getLogger().error.logWithArg("Failed to query the measurement service", e);
            return Collections.emptyList();
        }
    }

    /**
     * Wraps a QueryTask and casts its result to the caller's element type without a check. Kind 0
     * serves the user property queries and kind 1 the conditional property queries, so the kind
     * must match the list type that the caller returns.
     */
    @SuppressWarnings("unchecked")
    private <T> Callable<List<T>> queryTask(String appId, String origin, String name, int kind) {
        QueryTask task = new QueryTask(this, appId, origin, name, kind);
        return () -> (List<T>) task.call();
    }

    public void storeConditionalProperty(ConditionalProperty property) {
        Objects.requireNonNull(property, "null reference");
        SafeParcelUtils.checkNotEmpty(property.origin);
        // This call carries no AppMetadata, so the origin field is checked as the app id, and the
        // calling package may match it.
        checkCaller(property.origin, true);
        runOnWorker(new EventLookupTask(this, new ConditionalProperty(property), 0));
    }

    @Override
    public void logEvent(EventParams eventParams, AppMetadata appMetadata) {
        Objects.requireNonNull(eventParams, "null reference");
        validateMetadata(appMetadata);
        runOnWorker(new TaskRunnable(this, eventParams, appMetadata, 0));
    }

    @Override
    public void setUserProperty(UserAttributeParcel attribute, AppMetadata appMetadata) {
        Objects.requireNonNull(attribute, "null reference");
        validateMetadata(appMetadata);
        runOnWorker(() -> appContext.setUserProperty(attribute, appMetadata));
    }

    @Override
    public String getAppInstanceId(AppMetadata appMetadata) {
        validateMetadata(appMetadata);
        // Unlike most entries, this one runs on the calling thread rather than the worker.
        return appContext.getAppInstanceId(appMetadata.appId);
    }

    @Override
    public void clearAppData(AppMetadata appMetadata) {
        validateMetadata(appMetadata);
        runOnWorker(new AppStateTask(this, appMetadata, 0));
    }

    @Override
    public void registerApp(AppMetadata appMetadata) {
        validateMetadata(appMetadata);
        runOnWorker(new AppStateTask(this, appMetadata, 2));
    }

    @Override
    public List<UserAttributeParcel> getUserPropertiesForApp(AppMetadata appMetadata, boolean includeAll) {
        validateMetadata(appMetadata);
        return query(queryTask(appMetadata.appId, null, null, 0));
    }

    /** The screen an app reports (MultiTaskRunnable case 5): id, name, class and package. */
    @Override
    public void setUserPropertyValue(long time, String key, String value, String extra) {
        analytics.getLogger().verbose.logWithThreeArgs("Current screen. package, name, class", extra, key, value);
    }

    @Override
    public void setConditionalUserProperty(ConditionalProperty conditionalProperty, AppMetadata appMetadata) {
        Objects.requireNonNull(conditionalProperty, "null reference");
        validateMetadata(appMetadata);
        runOnWorker(new EventTask(this, new ConditionalProperty(conditionalProperty), appMetadata, 0));
    }

    @Override
    public List<UserAttributeParcel> queryUserPropertiesByOrigin(String origin, String name, boolean includeAll, AppMetadata appMetadata) {
        validateMetadata(appMetadata);
        return query(queryTask(appMetadata.appId, origin, name, 0));
    }

    @Override
    public List<UserAttributeParcel> queryUserPropertiesAll(String appId, String origin, String name, boolean includeAll) {
        // Checked directly against the given app id with other packages allowed, so another app
        // can query only data stored under its own package name.
        checkCaller(appId, true);
        return query(queryTask(appId, origin, name, 0));
    }

    @Override
    public List<ConditionalProperty> getConditionalUserProperties(String origin, String name, AppMetadata appMetadata) {
        validateMetadata(appMetadata);
        return query(queryTask(appMetadata.appId, origin, name, 1));
    }

    @Override
    public void resetAnalyticsData(AppMetadata appMetadata) {
        validateMetadata(appMetadata);
        runOnWorker(new AppStateTask(this, appMetadata, 1));
    }

    @Override
    public List<ConditionalProperty> getConditionalUserPropertiesByName(String appId, String origin, String name) {
        checkCaller(appId, true);
        return query(queryTask(appId, origin, name, 1));
    }
}
