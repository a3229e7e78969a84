/*
 * Holds the runtime's install-referrer connection and service proxy, and checks whether the
 * installed store app can serve the referrer.
 */
package app.analytics;

import android.content.pm.PackageManager;

/** Reports the Play install referrer once; needs Play Store 8.3.73 or later. */
public final class InstallReferrerReporter {
    public final AppMeasurementImpl measurement;
    public InstallReferrerConnection connection;
    public InstallReferrerService service;

    public InstallReferrerReporter(AppMeasurementImpl measurement) {
        this.measurement = measurement;
    }

    @SuppressWarnings("deprecation")
    public boolean isAvailable() {
        // A missing com.android.vending package gives false, and so does an older versionCode.
        try {
            return measurement.context.getPackageManager().getPackageInfo("com.android.vending", 128).versionCode >= 80837300;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
