/*
 * Keeps the measurement service's per-app state in memory: metadata, user properties, conditional
 * properties and generated instance ids, all keyed by app id, plus one shared list of accepted
 * events. An app must be registered through registerApp before handleEvent accepts its events.
 * unregisterApp drops the app's metadata and properties but keeps its instance id and any events
 * already stored. Readiness and thread checks forward to the runtime, and getAppInstanceId is the
 * only synchronized method.
 */
package app.analytics;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The measurement service's side: the registered apps, their properties and events, on the worker thread. */
public class AppContext {
    public final AppMeasurementImpl measurement;
    public List<Long> pendingRowIds;
    public List<Long> pendingRowIdsCopy;
    /**
     * Keyed by appId, so registering the same id again replaces the earlier metadata.
     */
    private final Map<String, AppMetadata> apps = new HashMap<>();
    private final Map<String, List<UserAttributeParcel>> userProperties = new HashMap<>();
    private final Map<String, List<ConditionalProperty>> conditionalProperties = new HashMap<>();
    private final Map<String, String> appInstanceIds = new HashMap<>();
    public final List<EventParams> events = new ArrayList<>();

    public AppContext(AppMeasurementImpl measurement) {
        this.measurement = measurement;
    }

    /**
     * The service counts as ready once the runtime's eventDatabase is non-null.
     */
    public void checkReady() {
        if (measurement.eventDatabase == null) {
            throw new IllegalStateException("Measurement service is not initialized");
        }
    }

    public void verifyState() {
        checkReady();
    }

    public void checkWorkerThread() {
        measurement.checkWorkerThread();
    }

    public void ensureBackgroundThread() {
        checkWorkerThread();
    }

    public void assertOnWorkerThread() {
        checkWorkerThread();
    }

    public void flushPendingWrites() {
        // Clears only the copy; pendingRowIds is left as it is.
        pendingRowIdsCopy = null;
    }

    public LogUtils getLogger() {
        return measurement.logUtils;
    }

    public LogUtils getLog() {
        return measurement.logUtils;
    }

    public MeasurementUtils getUtils() {
        return measurement.utils();
    }

    public EventDatabase getDatabase() {
        return measurement.eventDatabase;
    }

    public AppContext getStorage() {
        return this;
    }

    public void registerApp(AppMetadata app) {
        // A null app is ignored rather than stored.
        if (app != null) {
            apps.put(app.appId, app);
        }
    }

    public void unregisterApp(AppMetadata app) {
        // appInstanceIds is not touched, so an app registered again later gets the same instance
        // id back.
        apps.remove(app.appId);
        userProperties.remove(app.appId);
        conditionalProperties.remove(app.appId);
    }

    public AppMetadata getAppMetadata(String appId) {
        return apps.get(appId);
    }

    public AppInfo getAppInfo(String appId) {
        AppMetadata app = apps.get(appId);
        // Wraps the stored metadata in a new AppInfo on each call, or returns null for an unknown
        // app id.
        return app == null ? null : new AppInfo(app);
    }

    public synchronized String getAppInstanceId(String appId) {
        String id = appInstanceIds.get(appId);
        if (id == null) {
            // A random UUID with its dashes removed, giving 32 hex characters. It is made once per
            // app id and reused afterwards.
            id = UUID.randomUUID().toString().replace("-", "");
            appInstanceIds.put(appId, id);
        }
        return id;
    }

    /** Whether the installed version is the registered one; null when the package is not installed. */
    public Boolean checkAppVersion(AppInfo info) {
        try {
            // Compares the installed versionName with the registered one. For example, registered
            // 1.2 with installed 1.3 gives false, and a null installed name also gives false.
            String installed = measurement.context.getPackageManager().getPackageInfo(info.app.appId, 0).versionName;
            return installed != null && installed.equals(info.getAppVersion());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void handleEvent(EventParams event, AppMetadata app) {
        // Events with a null argument or for an unregistered app are dropped with no log.
        if (event != null && app != null && apps.containsKey(app.appId)) {
            events.add(event);
        }
    }

    public void setUserProperty(UserAttributeParcel property, AppMetadata app) {
        List<UserAttributeParcel> list = userProperties.computeIfAbsent(app.appId, k -> new ArrayList<>());
        // Any earlier property with the same name is removed first, so each name holds one value
        // and the newest is last in the list.
        list.removeIf(p -> p.name.equals(property.name));
        list.add(property);
    }

    public List<UserAttributeParcel> queryProperties(String appId, String origin, String name) {
        List<UserAttributeParcel> result = new ArrayList<>();
        for (UserAttributeParcel p : userProperties.getOrDefault(appId, new ArrayList<>())) {
            // A null origin or name matches anything. name is a prefix, so querying ab matches a
            // property named abc.
            if ((origin == null || origin.equals(p.origin)) && (name == null || p.name.startsWith(name))) {
                result.add(p);
            }
        }
        return result;
    }

    public void addConditionalProperty(ConditionalProperty property, AppMetadata app) {
        // Removes any entry whose value has the same name, then stores a new ConditionalProperty
        // built from the argument.
        removeConditionalProperty(property, app);
        conditionalProperties.computeIfAbsent(app.appId, k -> new ArrayList<>()).add(new ConditionalProperty(property));
    }

    public void removeConditionalProperty(ConditionalProperty property, AppMetadata app) {
        List<ConditionalProperty> list = conditionalProperties.get(app.appId);
        // A property with a null value removes nothing.
        if (list != null && property.value != null) {
            list.removeIf(p -> p.value != null && p.value.name.equals(property.value.name));
        }
    }

    public List<ConditionalProperty> queryConditionalProperties(String appId, String origin, String name) {
        List<ConditionalProperty> result = new ArrayList<>();
        for (ConditionalProperty p : conditionalProperties.getOrDefault(appId, new ArrayList<>())) {
            // Filters by value-name prefix only. An entry with a null value passes only when name
            // is null.
            if (name == null || (p.value != null && p.value.name.startsWith(name))) {
                result.add(p);
            }
        }
        return result;
    }

    public void handleResponse(String appId, int code, Throwable error, byte[] body, Map headers) {
        // Only logs the app id, code and error; body and headers are not read.
        getLogger().verbose.logWithThreeArgs("Upload response. appId, code, error", LogUtils.wrapAppId(appId), code, error);
    }
}
