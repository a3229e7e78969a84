/*
 * Holds tasks that wait for the measurement connection and replays them onto AnalyticsConnection's
 * queue.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

/** Tasks waiting for the measurement connection (MultiTaskRunnable case 7). */
public final class FilterDialog {
    public final AppMeasurementImpl measurement;
    public List<Runnable> pendingTasks;

    public FilterDialog(AppMeasurementImpl measurement) {
        this.measurement = measurement;
    }

    public void ensureInitialized() {
        AppMeasurementContext.ensureInitialized(measurement.analyticsConnection);
    }

    public void checkWorkerThread() {
        measurement.checkWorkerThread();
    }

    /**
     * The list is swapped before the loop, so any task added during enqueue lands in the new list.
     * pendingTasks starts null and must be set before this runs.
     */
    public void runPendingTasks() {
        List<Runnable> tasks = pendingTasks;
        pendingTasks = new ArrayList<>();
        for (Runnable task : tasks) {
            measurement.analyticsConnection.enqueue(task);
        }
    }
}
