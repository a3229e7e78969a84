/*
 * Tracks the current and pending screen for one measurement runtime and reaches that runtime's
 * analytics connection. applyScreen replaces only currentScreen and leaves pendingScreen as it is.
 */
package app.analytics;

/** Keeps the screen reported to the measurement service (MultiTaskRunnable case 4). */
public final class OtpVerifyClickListener {
    public final AppMeasurementImpl measurement;
    public OtpRunClickListener currentScreen;
    public OtpRunClickListener pendingScreen;

    public OtpVerifyClickListener(AppMeasurementImpl measurement) {
        this.measurement = measurement;
    }

    public static void applyScreen(OtpVerifyClickListener tracker, OtpRunClickListener screen) {
        tracker.currentScreen = screen;
    }

    public AnalyticsConnection getAnalyticsConnection() {
        return measurement.getAnalyticsConnection();
    }
}
