/*
 * A zero flag yields null without reading the object, so the writer must have written the flag
 * first.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a nullable typed object (an int flag, then the object). */
public final class ParcelUtils {
    public static int flags;

    public static <T> T readTyped(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }
}
