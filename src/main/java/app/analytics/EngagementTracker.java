/*
 * Measures how long the user stays engaged between reports and logs it as an "_e" event carrying
 * the duration under "_et" plus the current screen's details. The shared baseline is
 * lastEngagementTime: the constructor sets it, and recordEngagement moves it forward only after an
 * event is actually sent. Each sent report cancels and reschedules engagementTimer based on the
 * stored engagement time.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Objects;
import app.util.SafeParcelUtils;

public final class EngagementTracker extends BaseComponent {

    public long lastEngagementTime;
    public Handler handler;

    public final DelayedTask2 startTimer;
    public final DelayedTask2 engagementTimer;

    public EngagementTracker(AppMeasurementContext context) {
        super(context);
        this.startTimer = new DelayedTask(this, (AppMeasurementContext) measurementContext, 0);
        this.engagementTimer = new DelayedTask(this, (AppMeasurementContext) measurementContext, 1);
        Objects.requireNonNull((SafeParcelUtils.AppInfo) getClock());
        // Starting the baseline at construction makes the first report measure from when the
        // tracker was created.
        this.lastEngagementTime = SystemClock.elapsedRealtime();
    }

    public final boolean recordEngagement(boolean force) {
        checkThread();
        checkInitialized();
        Objects.requireNonNull((SafeParcelUtils.AppInfo) getClock());
        // Durations use the monotonic elapsedRealtime clock; the wall clock only feeds the stored
        // timestamp below.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SessionTimer sessionTimer = getStoredState().lastTimestamp;
        Objects.requireNonNull((SafeParcelUtils.AppInfo) getClock());
        sessionTimer.set(System.currentTimeMillis());
        long duration = elapsedRealtime - this.lastEngagementTime;
        // Example: 400 ms after the last report without force, the event is skipped and the
        // baseline is kept, so the time keeps adding up until a later call; with force true the
        // same 400 ms is sent.
        if (!force && duration < 1000L) {
            getLog().trace.log("Screen exposed for less than 1000 ms. Event not sent. time", duration);
            return false;
        }
        getStoredState().engagementTime.set(duration);
        getLog().trace.log("Recording user engagement, ms", duration);
        Bundle bundle = new Bundle();
        bundle.putLong("_et", duration);
        BundleUtils.putScreenInfo(getScreenTracker().getCurrentScreen(), bundle, true);
        getEventLogger().logEvent("auto", "_e", bundle);
        this.lastEngagementTime = elapsedRealtime;
        this.engagementTimer.cancel();
        // Schedule the next report for whatever remains of the hour.
        this.engagementTimer.schedule(Math.max(0L, 3600000L - getStoredState().engagementTime.get()));
        return true;
    }

    @Override
    public final boolean isMeasurementEnabled() {
        return false;
    }

    /**
     * The instance lock makes concurrent callers share one handler on the main looper, created by
     * the first of them.
     */
    public final void ensureHandler() {
        synchronized (this) {
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
        }
    }
}
