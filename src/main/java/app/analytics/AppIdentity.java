/*
 * Reads the measured app's identity once, in the constructor: package name, installer, version
 * from PackageManager, and the google_app_id string resource. appInstanceId starts empty.
 * buildAppMetadata reads it only when asked for the instance id.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicReference;

/** Who the measured app is: package, version, installer, the google_app_id resource and its app instance id. */
public final class AppIdentity extends AppIdProvider {
    public final String packageName;
    public final String gmpAppId;
    public String appVersion = "unknown";
    public long appVersionCode = Integer.MIN_VALUE;
    public final String installerPackage;
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();

    public AppIdentity(AppMeasurementImpl measurement) {
        super(measurement);
        Context context = measurement.context;
        packageName = context.getPackageName();
        appId = packageName;
        PackageManager packageManager = context.getPackageManager();
        String installer = packageManager.getInstallerPackageName(packageName);
        // No installer gives manual_install, com.android.vending gives the empty string, and any
        // other installer name is kept as it is.
        installerPackage = installer == null ? "manual_install" : "com.android.vending".equals(installer) ? "" : installer;
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            appVersion = info.versionName;
            appVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            measurement.getLogger().error.logWithArg("Error retrieving package info. appId", LogUtils.wrapAppId(packageName));
        }
        int id = context.getResources().getIdentifier("google_app_id", "string", packageName);
        // getIdentifier returns 0 when the resource is missing, which leaves gmpAppId null.
        gmpAppId = id == 0 ? null : context.getString(id);
    }
}
