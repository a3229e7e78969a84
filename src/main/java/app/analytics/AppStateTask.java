/*
 * Runs one app-state change on the measurement service's AppContext, chosen by the action code
 * given at construction. Every branch first calls ensureBackgroundThread on the service's context
 * before using it. Action 0 flushes pending writes and unregisters the app. Action 1 deletes the
 * app's rows from nine tables inside one transaction, then rebuilds its metadata from the package
 * manager and registers that. Any other code registers the given metadata unchanged.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.util.AppNameProvider;
import app.util.SafeParcelUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class AppStateTask implements Runnable {
    public final int action;
    public final MeasurementServiceImpl service;
    public final AppMetadata app;

    /**
     * The int comes last in the parameters but is the action code that run switches on.
     */
    public AppStateTask(MeasurementServiceImpl measurementServiceImpl, AppMetadata appMetadata, int i) {
        this.action = i;
        this.service = measurementServiceImpl;
        this.app = appMetadata;
    }

    @Override
    public final void run() {
        // 0 unregisters the app, 1 wipes its stored analytics data and registers it again, anything else registers it
        switch (this.action) {
            case 0: {
                this.service.appContext.ensureBackgroundThread();
                AppContext appContext = this.service.appContext;
                AppMetadata appMetadata = this.app;
                // The worker-thread check precedes flushPendingWrites, so any pending writes reach
                // storage before the app is unregistered.
                appContext.assertOnWorkerThread();
                appContext.flushPendingWrites();
                // An empty appId fails here, before unregisterApp is reached.
                SafeParcelUtils.checkNotEmpty(appMetadata.appId);
                appContext.unregisterApp(appMetadata);
                return;
            }
            case 1: {
                this.service.appContext.ensureBackgroundThread();
                AppContext appContext = this.service.appContext;
                AppMetadata appMetadata = this.app;
                // pendingRowIds is snapshotted into a new list stored as pendingRowIdsCopy; when
                // it is null, the previous copy is left untouched.
                if (appContext.pendingRowIds != null) {
                    ArrayList<Long> list = new ArrayList<>();
                    appContext.pendingRowIdsCopy = list;
                    list.addAll(appContext.pendingRowIds);
                }
                EventDatabase database = appContext.getDatabase();
                String str = appMetadata.appId;
                // Validated before beginTransaction, so an empty appId throws without opening a
                // transaction.
                SafeParcelUtils.checkNotEmpty(str);
                database.beginTransaction();
                database.checkWorkerThread();
                try {
                    SQLiteDatabase writableDatabase = database.getWritableDatabase();
                    String[] strArr = {str};
                    // Each delete returns the number of rows it removed, so the sum is the total
                    // across all nine tables; for example 1 app row plus 40 events plus 3 user
                    // attributes gives 44.
                    int delete = writableDatabase.delete("apps", "app_id=?", strArr) + 0 + writableDatabase.delete("events", "app_id=?", strArr) + writableDatabase.delete("user_attributes", "app_id=?", strArr) + writableDatabase.delete("conditional_properties", "app_id=?", strArr) + writableDatabase.delete("raw_events", "app_id=?", strArr) + writableDatabase.delete("raw_events_metadata", "app_id=?", strArr) + writableDatabase.delete("queue", "app_id=?", strArr) + writableDatabase.delete("audience_filter_values", "app_id=?", strArr) + writableDatabase.delete("main_event_params", "app_id=?", strArr);
                    // Nothing is logged when the app had no stored rows.
                    if (delete > 0) {
                        database.getLogger().info.logWithTwoArgs("Reset analytics data. app, records", str, Integer.valueOf(delete));
                    }
                    // Reached only when every delete succeeded; if one throws, the transaction
                    // ends without this mark and all nine deletes are rolled back.
                    writableDatabase.setTransactionSuccessful();
                } catch (SQLiteException e) {
                    // The failure is logged and swallowed, with the appId passed through
                    // sanitizeId, so re-registration below still runs after a failed reset.
                    database.getLogger().error.logWithTwoArgs("Error resetting analytics data. appId, error", LogUtils.sanitizeId(str), e);
                } finally {
                    // Runs on both the success and the failure path, ending the transaction begun
                    // above.
                    database.getWritableDatabase().endTransaction();
                }
                // Requires the AppContext to be an AppContextImpl; any other implementation throws
                // ClassCastException here.
                AppContextImpl runtime = (AppContextImpl) appContext;
                Context context = runtime.context;
                String packageName = appMetadata.appId;
                String gmpAppId = appMetadata.gmpAppId;
                boolean dataCollectionEnabled = appMetadata.dataCollectionEnabled;
                boolean analyticsEnabled = appMetadata.analyticsEnabled;
                boolean adsEnabled = appMetadata.adsEnabled;
                long firstOpenTimestamp = appMetadata.firstOpenTimestamp;
                // Stays Unknown unless the package manager returns a non-empty label.
                String appName = "Unknown";
                PackageManager packageManager = context.getPackageManager();
                // Stays null when the package manager is missing or the package is not found.
                AppMetadata installedApp = null;
                if (packageManager == null) {
                    appContext.getLogger().error.logMessage("PackageManager is null, can not log app install information");
                } else {
                    String installerPackageName;
                    try {
                        installerPackageName = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException e2) {
                        appContext.getLogger().error.logWithArg("Error retrieving installer package name. appId", LogUtils.sanitizeId(packageName));
                        installerPackageName = "Unknown";
                    }
                    String installerSource;
                    // A null installer becomes manual_install, one specific installer package
                    // becomes an empty string, and any other name is kept as is; a lookup that
                    // threw leaves Unknown.
                    if (installerPackageName == null) {
                        installerSource = "manual_install";
                    } else if ("com.android.vending".equals(installerPackageName)) {
                        installerSource = "";
                    } else {
                        installerSource = installerPackageName;
                    }
                    String versionName = null;
                    int versionCode = 0;
                    boolean packageFound = true;
                    try {
                        PackageInfo packageInfo = AppNameProvider.forContext(context).context.getPackageManager().getPackageInfo(packageName, 0);
                        if (packageInfo != null) {
                            CharSequence appLabel = AppNameProvider.forContext(context).getAppLabel(packageName);
                            if (!TextUtils.isEmpty(appLabel)) {
                                appName = appLabel.toString();
                            }
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        } else {
                            // A null PackageInfo without an exception is recorded as
                            // Integer.MIN_VALUE and Unknown instead of failing.
                            versionCode = Integer.MIN_VALUE;
                            versionName = "Unknown";
                        }
                    } catch (PackageManager.NameNotFoundException e3) {
                        appContext.getLogger().error.logWithTwoArgs("Error retrieving newly installed package info. appId, appName", LogUtils.sanitizeId(packageName), appName);
                        // A missing package skips building the new metadata altogether.
                        packageFound = false;
                    }
                    if (packageFound) {
                        MeasurementConfig config = runtime.config;
                        Objects.requireNonNull(config);
                        // The first-open timestamp is carried over only when INSTALL_TRACKING is
                        // enabled for this package; otherwise 0 is stored.
                        long j = !config.isFeatureEnabled(packageName, FeatureFlags.INSTALL_TRACKING) ? 0L : firstOpenTimestamp;
                        // Label, version and installer source come from the package manager, while
                        // gmpAppId, data collection, analytics and ads flags are kept from the old
                        // metadata.
                        installedApp = new AppMetadata(packageName, gmpAppId, versionName, versionCode, installerSource, 12451L, appContext.getUtils().computeAppHash(context, packageName), null, dataCollectionEnabled, false, "", 0L, j, 0, analyticsEnabled, adsEnabled, false);
                    }
                }
                // Registration is skipped only when the config is enabled for this app id and data
                // collection is off; every other combination registers.
                if (!runtime.config.isEnabledFor(appMetadata.appId) || appMetadata.dataCollectionEnabled) {
                    appContext.registerApp(installedApp);
                }
                return;
            }
            default:
                this.service.appContext.ensureBackgroundThread();
                // Registers the metadata passed in as is, without reading the package manager.
                this.service.appContext.registerApp(this.app);
                return;
        }
    }
}
