/*
 * Tracks the current screen and copies it into event bundles under the keys _sn, _sc and _si. By
 * default a bundle that already holds _sc keeps its screen data. Passing overwrite replaces it.
 */
package app.analytics;

import android.os.Bundle;

/** Screen tracking: the current screen and the screen keys of event bundles. */
public final class BundleUtils extends MeasurementComponent {
    public OtpRunClickListener lastScreen;

    public BundleUtils(AppMeasurementImpl measurement) {
        super(measurement, false);
    }

    /** Reports the time spent on the screen being left. */
    public static void OtpAutofillService(BundleUtils tracker, OtpRunClickListener screen) {
        // Asks the runtime's engagement tracker to record engagement, passing false.
        tracker.measurement.engagementTracker.recordEngagement(false);
    }

    public static void fillScreenBundle(OtpRunClickListener screen, Bundle bundle, boolean overwrite) {
        // A null screen leaves the bundle unchanged, and so does overwrite false with _sc already
        // present.
        if (screen == null || (!overwrite && bundle.containsKey("_sc"))) {
            return;
        }
        // _sn is written only when a name exists, while _sc and _si are always written.
        // Overwriting with an unnamed screen can therefore leave an older _sn in place.
        if (screen.screenName != null) {
            bundle.putString("_sn", screen.screenName);
        }
        bundle.putString("_sc", screen.screenClass);
        bundle.putLong("_si", screen.screenId);
    }

    public static void putScreenInfo(OtpRunClickListener screen, Bundle bundle, boolean overwrite) {
        fillScreenBundle(screen, bundle, overwrite);
    }

    public OtpRunClickListener getCurrentScreen() {
        return lastScreen;
    }

    public EventLogger getEventLogger() {
        return measurement.eventLogger;
    }

    public AnalyticsConnection getMeasurement() {
        return measurement.getAnalyticsConnection();
    }
}
