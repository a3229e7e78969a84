/*
 * Base of the measurement runtime's parts, which count themselves into the runtime's counters once
 * they are marked ready. register, initialize and setUp all lead to the same one-time step, and
 * checkInitialized lets callers insist that it has run.
 */
package app.analytics;

/** A part of the measurement runtime; register, initialize and setUp mark it ready and count it. */
public abstract class MeasurementComponent {
    public final AppMeasurementImpl measurement;
    private final boolean upload;
    public boolean initialized;

    protected MeasurementComponent(AppMeasurementImpl measurement, boolean upload) {
        this.measurement = measurement;
        this.upload = upload;
    }

    /**
     * Runs at most once per instance because initialized is set first, so a second initialize or
     * setUp call leaves the counters unchanged. The upload flag picks the upload pair of counters
     * instead of the plain pair.
     */
    public final void register() {
        if (!initialized) {
            initialized = true;
            if (upload) {
                measurement.uploadComponentCount++;
                measurement.uploadInitializedCount++;
            } else {
                measurement.componentCount++;
                measurement.initializedCount++;
            }
        }
    }

    public final void initialize() {
        register();
    }

    public final void setUp() {
        register();
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void ensureInitialized() {
        checkInitialized();
    }

    public final LogUtils logger() {
        return measurement.getLogger();
    }

    public final void checkOnWorker() {
        measurement.checkWorkerThread();
    }
}
