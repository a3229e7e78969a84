/*
 * Fetches conditional user properties from the bound measurement service and hands them to a
 * waiting thread through a shared AtomicReference. The reference doubles as the lock: run fills it
 * and calls notify while holding its monitor. A caller waiting on the same object therefore wakes
 * once either the fetched list or an empty list is in place.
 */
package app.analytics;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertyFetcher implements Runnable {
    public final AnalyticsConnection connection;
    public final AtomicReference result;
    public final String appId;
    public final String origin;
    public final String name;
    public final AppMetadata appMetadata;

    public ConditionalPropertyFetcher(AnalyticsConnection connection, AtomicReference result, String appId, String origin, String name, AppMetadata appMetadata) {
        this.connection = connection;
        this.result = result;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.appMetadata = appMetadata;
    }

    @Override
    public final void run() {
        List<ConditionalProperty> conditionalUserProperties;
        synchronized (this.result) {
            try {
                MeasurementService measurementService = this.connection.service;
                // With no service bound, the failure is logged and an empty list is stored, so the
                // waiter does not receive null on this path.
                if (measurementService == null) {
                    this.connection.getLog().error.log("Failed to get conditional properties", LogUtils.wrapAppId(this.appId), this.origin, this.name);
                    this.result.set(Collections.emptyList());
                } else {
                    // A null or empty app id queries by app metadata; otherwise the query goes by
                    // app id.
                    if (TextUtils.isEmpty(this.appId)) {
                        conditionalUserProperties = measurementService.getConditionalUserProperties(this.origin, this.name, this.appMetadata);
                    } else {
                        conditionalUserProperties = measurementService.getConditionalUserPropertiesByName(this.appId, this.origin, this.name);
                    }
                    this.result.set(conditionalUserProperties);
                    this.connection.onServiceCalled();
                }
            } catch (RemoteException e) {
                this.connection.getLog().error.log("Failed to get conditional properties", LogUtils.wrapAppId(this.appId), this.origin, e);
                this.result.set(Collections.emptyList());
            } catch (Throwable th) {
                this.result.notify();
                throw th;
            }
            this.result.notify();
        }
    }
}
