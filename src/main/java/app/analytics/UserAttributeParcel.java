/*
 * Holds a user property and writes it to a Parcel as name, time, value and origin. CREATOR reads
 * the fields back in that same order, so the two must change together.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;

/** A user property: name, time set, value and origin. */
public final class UserAttributeParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserAttributeParcel> CREATOR = new Parcelable.Creator<UserAttributeParcel>() {
        @Override
        public UserAttributeParcel createFromParcel(Parcel in) {
            // The value goes through readValue and writeValue, which record its type. The class's
            // own loader is passed so that types needing a loader can be rebuilt.
            return new UserAttributeParcel(in.readString(), in.readLong(), in.readValue(UserAttributeParcel.class.getClassLoader()), in.readString());
        }

        @Override
        public UserAttributeParcel[] newArray(int size) {
            return new UserAttributeParcel[size];
        }
    };
    public final String name;
    public final long time;
    public final Object value;
    public final String origin;

    public UserAttributeParcel(String name, long time, Object value, String origin) {
        this.name = name;
        this.time = time;
        this.value = value;
        this.origin = origin;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeLong(time);
        out.writeValue(value);
        out.writeString(origin);
    }
}
