/*
 * Base for one-shot timers: schedule posts one shared Runnable to a Handler on the main looper,
 * and cancel removes it. schedule stamps scheduledAt and cancel resets it to 0.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.MultiTaskRunnable;

/** Runs runTask() on the worker after a delay; MultiTaskRunnable case 1 moves it there from the main thread. */
public abstract class DelayedTask2 {
    private static Handler handler;
    public final MeasurementContext listener;
    private final Runnable runnable;
    public volatile long scheduledAt;

    public DelayedTask2(MeasurementContext listener) {
        this.listener = listener;
        this.runnable = new MultiTaskRunnable(this, listener, 1);
    }

    /**
     * Created lazily under the class lock, so every instance shares one Handler on the main
     * looper.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public abstract void runTask();

    public final void fire() {
        runTask();
    }

    /**
     * Cancels first so at most one post of this timer is pending; a negative delay only cancels.
     */
    public final void schedule(long delayMillis) {
        cancel();
        if (delayMillis >= 0) {
            scheduledAt = System.currentTimeMillis();
            if (!handler().postDelayed(runnable, delayMillis)) {
                listener.getLogger().error.logWithArg("Failed to schedule delayed post. time", delayMillis);
            }
        }
    }

    public final void cancel() {
        scheduledAt = 0L;
        handler().removeCallbacks(runnable);
    }
}
