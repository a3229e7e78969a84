/*
 * A timer for EngagementTracker whose runTask runs when DelayedTask2's delay elapses.
 */
package app.analytics;

/** EngagementTracker's timers: kind 0 starts the session the engagement flag asks for, kind 1 records engagement. */
public final class DelayedTask extends DelayedTask2 {
    private final EngagementTracker tracker;
    private final int kind;

    public DelayedTask(EngagementTracker tracker, AppMeasurementContext context, int kind) {
        super(context);
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void runTask() {
        // Kind 0 clears engagementPref and then records with true; kind 1 leaves the flag and
        // records with false.
        if (kind == 0) {
            tracker.getSettings().engagementPref.set(false);
        }
        tracker.recordEngagement(kind == 0);
    }
}
