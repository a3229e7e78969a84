/*
 * Read-only view of a stored AppMetadata. Each getter returns one field of the wrapped metadata
 * unchanged.
 */
package app.analytics;

/**
 * A registered app as TaskRunnable case 1 reads it back. Arguments 9 and 11 of AppMetadata are a
 * boolean and a String, so getFirebaseInstanceId and getMeasurementEnabled return those.
 */
public final class AppInfo {
    public final AppMetadata app;

    public AppInfo(AppMetadata app) {
        this.app = app;
    }

    public String getGmpAppId() {
        return app.gmpAppId;
    }

    public String getAppVersion() {
        return app.appVersion;
    }

    public long getAppVersionCode() {
        return app.appVersionCode;
    }

    public String getInstallerPackage() {
        return app.installerPackage;
    }

    /**
     * For metadata from buildAppMetadata this is always 12451, and getDevCertHash gives 0.
     */
    public long getSdkVersion() {
        return app.sdkVersion;
    }

    public long getDevCertHash() {
        return app.devCertHash;
    }

    public boolean getFirebaseInstanceId() {
        return app.dataCollectionEnabled;
    }

    public String getMeasurementEnabled() {
        return app.appInstanceId;
    }

    public long getDynamiteVersion() {
        return app.dynamiteVersion;
    }

    public boolean getAdIdAccess() {
        return app.analyticsEnabled;
    }

    public boolean getAdmobAppId() {
        return app.adsEnabled;
    }
}
