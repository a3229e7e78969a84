/*
 * Stores lifecycle times in the lastTimestamp preference and reports measurement as never enabled.
 */
package app.analytics;

/** Keeps the time of the last lifecycle event that ActivityLifecycleTask hands it. */
public final class EventDispatcher extends BaseComponent {
    public EventDispatcher(AppMeasurementContext context) {
        super(context);
    }

    /**
     * Must run on the worker thread; checkWorker runs before the preference is written.
     */
    public void handleTime(long timeMillis) {
        checkWorker();
        getSettings().lastTimestamp.set(timeMillis);
    }

    @Override
    public boolean isMeasurementEnabled() {
        return false;
    }
}
