/*
 * Callable that checks the shared AppContext is ready, in a valid state and on its worker thread,
 * then always throws IllegalStateException instead of returning bytes.
 */
package app.analytics;

import java.util.concurrent.Callable;

public final class ActivityHolder implements Callable<byte[]> {
    public final MeasurementServiceImpl service;

    public ActivityHolder(MeasurementServiceImpl service, EventParams eventParams, String appId) {
        this.service = service;
    }

    @Override
    public final byte[] call() {
        this.service.appContext.checkReady();
        AppContext appContext = this.service.appContext;
        appContext.verifyState();
        appContext.checkWorkerThread();
        throw new IllegalStateException("Unexpected call on client side");
    }
}
