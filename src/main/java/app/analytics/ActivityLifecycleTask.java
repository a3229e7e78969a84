/*
 * Runs one of three deferred actions, chosen by kind: 0 handles an activity resume, 1 an activity
 * pause, and any other value passes the time to an EventDispatcher. Resume and pause both cancel
 * the two engagement timers first. Pause adds the foreground time since the last resume to the
 * stored session timer, and resume reschedules one timer for the time still remaining. The owner's
 * runtime type must match the kind, because run casts it.
 */
package app.analytics;

import android.content.SharedPreferences;

import java.util.Objects;

import app.util.SafeParcelUtils.AppInfo;

public final class ActivityLifecycleTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final long timeMillis;

    /**
     * The target is stored untyped. run later casts it to EngagementTracker or EventDispatcher
     * depending on kind, so a mismatched pair fails with ClassCastException.
     */
    public ActivityLifecycleTask(android.arch.lifecycle.h_2 target, long timeMillis, int kind) {
        this.kind = kind;
        this.owner = target;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EngagementTracker owner = (EngagementTracker) this.owner;
                long ms = this.timeMillis;
                owner.checkWorker();
                owner.ensureHandler();
                DelayedTask2 startTimer = owner.startTimer;
                startTimer.cancel();
                DelayedTask2 engagementTimer = owner.engagementTimer;
                engagementTimer.cancel();
                owner.getLogger().infoLog.logValue("Activity resumed, time", ms);
                // Recorded so the next pause can measure how long the activity stayed in the
                // foreground.
                owner.lastEngagementTime = ms;
                Objects.requireNonNull((AppInfo) owner.getAppInfo());
                long currentTimeMillis = System.currentTimeMillis();
                // Uses the wall clock, not ms. Example: now 100000, sessionTimeout 40000 and
                // sessionLength 50000 give 60000 > 50000, so the flag is persisted as true and the
                // accumulated session time restarts at 0.
                if (currentTimeMillis - owner.getSettings().sessionTimeout.get() > owner.getSettings().sessionLength.get()) {
                    PrefFlag prefFlag = owner.getSettings().engagementPref;
                    SharedPreferences.Editor edit = prefFlag.owner.getPreferences().edit();
                    edit.putBoolean(prefFlag.key, true);
                    edit.apply();
                    // Mirrors the stored value in memory, so an already initialized flag reads
                    // true below without another preference lookup.
                    prefFlag.value = true;
                    owner.getSettings().sessionTimer.set(0L);
                }
                PrefFlag prefFlag = owner.getSettings().engagementPref;
                // The flag is read from preferences only on first use and cached after that.
                if (!prefFlag.initialized) {
                    prefFlag.initialized = true;
                    prefFlag.value = prefFlag.owner.getPreferences().getBoolean(prefFlag.key, prefFlag.defaultValue);
                }
                DelayedTask2 timer;
                long delay;
                if (prefFlag.value) {
                    timer = owner.startTimer;
                    delay = owner.getSettings().minSessionDuration.get();
                } else {
                    timer = owner.engagementTimer;
                    // one hour
                    delay = 3600000L;
                }
                // Waits only for the part not yet accumulated, clamped at zero. With delay 10000
                // and 4000 already counted, the timer fires after 6000 ms; with 12000 counted, it
                // fires immediately.
                timer.schedule(Math.max(0L, delay - owner.getSettings().sessionTimer.get()));
                return;
            }
            case 1: {
                EngagementTracker owner = (EngagementTracker) this.owner;
                long ms = this.timeMillis;
                owner.checkWorker();
                owner.ensureHandler();
                DelayedTask2 startTimer = owner.startTimer;
                startTimer.cancel();
                DelayedTask2 engagementTimer = owner.engagementTimer;
                engagementTimer.cancel();
                owner.getLogger().infoLog.logValue("Activity paused, time", ms);
                // A zero time means no resume was recorded, and the reset in AnalyticsTask also
                // zeroes it, so nothing is added then. Example: 4000 stored, resumed at 1000 and
                // paused at 3500 stores 6500.
                if (owner.lastEngagementTime != 0) {
                    SessionTimer sessionTimer = owner.getSettings().sessionTimer;
                    long elapsed = owner.getSettings().sessionTimer.get();
                    long total = elapsed + (ms - owner.lastEngagementTime);
                    sessionTimer.set(total);
                }
                return;
            }
            default:
                ((EventDispatcher) this.owner).handleTime(this.timeMillis);
                return;
        }
    }
}
