/*
 * Rebuilds a ConditionalProperty from a safe-parcel object: an object header with its size, then
 * fields that each start with an int whose low 16 bits are the field id. Each field's end is
 * worked out from its header, so every case only reads its value. The loop then jumps to that end,
 * which also skips ids it does not know.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads the safe-parcel fields that ConditionalProperty.writeToParcel writes. */
public final class ConditionalPropertyCreator implements Parcelable.Creator<ConditionalProperty> {
    @Override
    public ConditionalProperty createFromParcel(Parcel in) {
        String origin = null;
        String name = null;
        String triggerEventName = null;
        UserAttributeParcel value = null;
        EventParams triggerEvent = null;
        EventParams timedOutEvent = null;
        EventParams expiredEvent = null;
        long creationTimestamp = 0;
        long triggerTimeout = 0;
        long timeToLive = 0;
        boolean active = false;
        // dataPosition is taken before the header is read, so the 8 covers the header int and the
        // separate size int that follows it. With a start of 100 and a size of 40, the object ends
        // at 148.
        int end = in.dataPosition() + 8 + sizeOf(in, in.readInt());
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int size = sizeOf(in, header);
            int next = in.dataPosition() + size;
            switch (header & 0xFFFF) {
                case 2: origin = in.readString(); break;
                case 3: name = in.readString(); break;
                case 4: value = UserAttributeParcel.CREATOR.createFromParcel(in); break;
                case 5: creationTimestamp = in.readLong(); break;
                case 6: active = in.readInt() != 0; break;
                case 7: triggerEventName = in.readString(); break;
                case 8: triggerEvent = EventParams.CREATOR.createFromParcel(in); break;
                case 9: triggerTimeout = in.readLong(); break;
                case 10: timedOutEvent = EventParams.CREATOR.createFromParcel(in); break;
                case 11: timeToLive = in.readLong(); break;
                case 12: expiredEvent = EventParams.CREATOR.createFromParcel(in); break;
                default: break;
            }
            // Jumping to next keeps the reader aligned even when a case reads less than the
            // field's size or the id is unknown.
            in.setDataPosition(next);
        }
        return new ConditionalProperty(origin, name, value, creationTimestamp, active, triggerEventName, triggerEvent, triggerTimeout, timedOutEvent, timeToLive, expiredEvent);
    }

    /**
     * If the high half of the header is all ones, the size is in the next int; otherwise the size
     * is the header's high 16 bits.
     */
    private static int sizeOf(Parcel in, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
    }

    @Override
    public ConditionalProperty[] newArray(int size) {
        return new ConditionalProperty[size];
    }
}
