/*
 * Runs one screen transition for the tracker held in BundleUtils. It can first report the
 * tracker's last screen, then logs an automatic _vs event when the new screen differs from the
 * previous one. Finally it records the new screen as lastScreen and submits a follow-up task for
 * it to the measurement connection.
 */
package app.analytics;

import android.os.Bundle;
import app.dispatch.MultiTaskRunnable;

public final class ScreenViewTask implements Runnable {
    public final BundleUtils tracker;
    public final boolean reportPrevious;
    public final OtpRunClickListener previousScreen;
    public final OtpRunClickListener currentScreen;

    @Override
    public final void run() {
        boolean z = true;
        // Uses the tracker's stored lastScreen, not previousScreen, and only when reportPrevious
        // is set.
        if (this.reportPrevious && this.tracker.lastScreen != null) {
            BundleUtils.OtpAutofillService(this.tracker, this.tracker.lastScreen);
        }
        OtpRunClickListener otpRunClickListener = this.previousScreen;
        OtpRunClickListener otpRunClickListener2 = this.currentScreen;
        // A screen view is only logged when the screen differs from the previous one
        if (otpRunClickListener == null) {
            // A missing previous screen always counts as a change.
            z = true;
        } else if (otpRunClickListener.screenId == otpRunClickListener2.screenId && PatrolDialogClickListener.safeEquals(otpRunClickListener.screenClass, otpRunClickListener2.screenClass) && PatrolDialogClickListener.safeEquals(otpRunClickListener.screenName, otpRunClickListener2.screenName)) {
            z = false;
        }
        if (z) {
            Bundle bundle = new Bundle();
            BundleUtils.fillScreenBundle(otpRunClickListener2, bundle, true);
            // The previous screen's class and id are always added; its name is added only when
            // non-null.
            if (otpRunClickListener != null) {
                if (otpRunClickListener.screenName != null) {
                    bundle.putString("_pn", otpRunClickListener.screenName);
                }
                bundle.putString("_pc", otpRunClickListener.screenClass);
                bundle.putLong("_pi", otpRunClickListener.screenId);
            }
            this.tracker.getEventLogger().logEvent("auto", "_vs", bundle);
        }
        BundleUtils bundleUtils = this.tracker;
        // lastScreen is updated even when no event was logged, so a later task with reportPrevious
        // reports this screen.
        bundleUtils.lastScreen = otpRunClickListener2;
        AnalyticsConnection measurement = bundleUtils.getMeasurement();
        // ensureInitialized and flushQueue run before the new task is submitted.
        measurement.ensureInitialized();
        measurement.flushQueue();
        measurement.submitTask(new MultiTaskRunnable(measurement, otpRunClickListener2, 5));
    }

    public ScreenViewTask(BundleUtils bundleUtils, boolean z, OtpRunClickListener otpRunClickListener, OtpRunClickListener otpRunClickListener2) {
        this.tracker = bundleUtils;
        this.reportPrevious = z;
        this.previousScreen = otpRunClickListener;
        this.currentScreen = otpRunClickListener2;
    }
}
