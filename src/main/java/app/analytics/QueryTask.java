/*
 * Callable run against the app's storage after checking the AppContext is ready. Action 0 queries
 * user properties and any other action queries conditional properties, both filtered by appId,
 * origin and name.
 */
package app.analytics;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final int action;
    public final MeasurementServiceImpl service;
    public final String appId;
    public final String origin;
    public final String name;

    public QueryTask(MeasurementServiceImpl service, String appId, String origin, String name, int action) {
        this.action = action;
        this.service = service;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() {
        switch (this.action) {
            case 0:
                this.service.appContext.checkReady();
                return this.service.appContext.getStorage().queryProperties(this.appId, this.origin, this.name);
            default:
                // Any action other than 0 lands here, so an unrecognised code runs the conditional
                // query.
                this.service.appContext.checkReady();
                return this.service.appContext.getStorage().queryConditionalProperties(this.appId, this.origin, this.name);
        }
    }
}
