/*
 * Parcelable description of a measured app, passed between the measurement client and the service.
 * writeToParcel writes the seventeen fields in constructor order, and CREATOR reads them back in
 * that same order with the same types, with booleans carried as ints. A field change must be made
 * in the constructor, writeToParcel and createFromParcel together. Otherwise every field after the
 * change is read into the wrong slot.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;

/** What the measurement service knows of a measured app. */
public final class AppMetadata extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppMetadata> CREATOR = new Parcelable.Creator<AppMetadata>() {
        @Override
        public AppMetadata createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so each read lines up with the write order.
            // Any int other than 0 reads back as true.
            return new AppMetadata(in.readString(), in.readString(), in.readString(), in.readLong(), in.readString(),
                    in.readLong(), in.readLong(), in.readString(), in.readInt() != 0, in.readInt() != 0, in.readString(),
                    in.readLong(), in.readLong(), in.readInt(), in.readInt() != 0, in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public AppMetadata[] newArray(int size) {
            return new AppMetadata[size];
        }
    };
    public final String appId;
    public final String gmpAppId;
    public final String appVersion;
    public final long appVersionCode;
    public final String installerPackage;
    public final long sdkVersion;
    public final long devCertHash;
    public final String healthMonitor;
    public final boolean dataCollectionEnabled;
    public final boolean firstOpenAfterInstall;
    public final String appInstanceId;
    public final long dynamiteVersion;
    public final long firstOpenTimestamp;
    public final int installType;
    public final boolean analyticsEnabled;
    public final boolean adsEnabled;
    public final boolean deferred;

    public AppMetadata(String appId, String gmpAppId, String appVersion, long appVersionCode, String installerPackage,
                       long sdkVersion, long devCertHash, String healthMonitor, boolean dataCollectionEnabled,
                       boolean firstOpenAfterInstall, String appInstanceId, long dynamiteVersion, long firstOpenTimestamp,
                       int installType, boolean analyticsEnabled, boolean adsEnabled, boolean deferred) {
        this.appId = appId;
        this.gmpAppId = gmpAppId;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.installerPackage = installerPackage;
        this.sdkVersion = sdkVersion;
        this.devCertHash = devCertHash;
        this.healthMonitor = healthMonitor;
        this.dataCollectionEnabled = dataCollectionEnabled;
        this.firstOpenAfterInstall = firstOpenAfterInstall;
        this.appInstanceId = appInstanceId;
        this.dynamiteVersion = dynamiteVersion;
        this.firstOpenTimestamp = firstOpenTimestamp;
        this.installType = installType;
        this.analyticsEnabled = analyticsEnabled;
        this.adsEnabled = adsEnabled;
        this.deferred = deferred;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(appId);
        out.writeString(gmpAppId);
        out.writeString(appVersion);
        out.writeLong(appVersionCode);
        out.writeString(installerPackage);
        out.writeLong(sdkVersion);
        out.writeLong(devCertHash);
        out.writeString(healthMonitor);
        // Booleans go out as 1 or 0. For example, true then false becomes 1, 0, and the reader
        // maps them back with != 0.
        out.writeInt(dataCollectionEnabled ? 1 : 0);
        out.writeInt(firstOpenAfterInstall ? 1 : 0);
        out.writeString(appInstanceId);
        out.writeLong(dynamiteVersion);
        out.writeLong(firstOpenTimestamp);
        out.writeInt(installType);
        out.writeInt(analyticsEnabled ? 1 : 0);
        out.writeInt(adsEnabled ? 1 : 0);
        out.writeInt(deferred ? 1 : 0);
    }
}
