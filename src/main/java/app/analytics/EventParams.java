/*
 * Parcelable value object for one event; it is handed to EventDispatchTask and rebuilt from a
 * parcel through CREATOR.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;

/** One event: its name, parameters, origin and time. */
public final class EventParams extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParams> CREATOR = new Parcelable.Creator<EventParams>() {
        @Override
        public EventParams createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes: name, bundle, origin, time. The bundle uses
            // this class's loader so its values can be unparcelled.
            return new EventParams(in.readString(), in.readBundle(EventParams.class.getClassLoader()), in.readString(), in.readLong());
        }

        @Override
        public EventParams[] newArray(int size) {
            return new EventParams[size];
        }
    };
    public final String name;
    public final Bundle params;
    public final String origin;
    public final long time;

    public EventParams(String name, Bundle params, String origin, long time) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.time = time;
    }

    /**
     * The parcel carries no field ids, so any change to this order or any added field must also be
     * made in CREATOR.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeBundle(params);
        out.writeString(origin);
        out.writeLong(time);
    }
}
