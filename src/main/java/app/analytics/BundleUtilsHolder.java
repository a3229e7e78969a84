/*
 * Reports whether the app's manifest declares an enabled service whose class name ends in
 * AppMeasurementService, using LogUtils.hasEnabledComponent.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

/** Manifest check for the measurement service. */
public final class BundleUtilsHolder {
    public static boolean isServiceEnabled(Context context) {
        return LogUtils.hasEnabledComponent(context, PackageManager.GET_SERVICES, "AppMeasurementService");
    }
}
