/*
 * Gives subclasses describeContents, returning 0 to report that the parcel holds no file
 * descriptors.
 */
package app.parcel;

import android.os.Parcelable;

/** A Parcelable written in the safe-parcel layout of app.util.SafeParcelUtils. */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
