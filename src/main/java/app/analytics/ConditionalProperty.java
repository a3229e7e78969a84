/*
 * Holds one conditional user property together with its trigger, timeout and expiry settings, each
 * setting paired with an EventParams. An instance is built either from all eleven values or by
 * copying another instance. It writes itself to a Parcel in the safe-parcel layout, and CREATOR is
 * the matching reader.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.AbstractSafeParcelable;
import app.util.SafeParcelUtils;

public final class ConditionalProperty extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConditionalProperty> CREATOR = new ConditionalPropertyCreator();
    public String origin;
    public String name;
    public UserAttributeParcel value;
    public long creationTimestamp;
    public boolean active;
    public String triggerEventName;
    public EventParams triggerEvent;
    public long triggerTimeout;
    public EventParams timedOutEvent;
    public long timeToLive;
    public EventParams expiredEvent;

    /**
     * Shallow copy: value and the three EventParams fields end up referencing the same objects as
     * the source.
     */
    public ConditionalProperty(ConditionalProperty conditionalProperty) {
        this.origin = conditionalProperty.origin;
        this.name = conditionalProperty.name;
        this.value = conditionalProperty.value;
        this.creationTimestamp = conditionalProperty.creationTimestamp;
        this.active = conditionalProperty.active;
        this.triggerEventName = conditionalProperty.triggerEventName;
        this.triggerEvent = conditionalProperty.triggerEvent;
        this.triggerTimeout = conditionalProperty.triggerTimeout;
        this.timedOutEvent = conditionalProperty.timedOutEvent;
        this.timeToLive = conditionalProperty.timeToLive;
        this.expiredEvent = conditionalProperty.expiredEvent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Every field is tagged with its own number, 2 through 12, inside a single header that
        // finishHeader completes after the last field.
        int beginHeader = SafeParcelUtils.beginHeader(parcel, 20293);
        SafeParcelUtils.writeString(parcel, 2, this.origin, false);
        SafeParcelUtils.writeString(parcel, 3, this.name, false);
        SafeParcelUtils.writeParcelable(parcel, 4, this.value, i, false);
        long j = this.creationTimestamp;
        // Primitive fields get an explicit field header giving their byte size, 8 for a long,
        // before the raw value.
        SafeParcelUtils.writeFieldHeader(parcel, 5, 8);
        parcel.writeLong(j);
        boolean z = this.active;
        // The boolean is written as a 4-byte int, 1 for true and 0 for false.
        SafeParcelUtils.writeFieldHeader(parcel, 6, 4);
        parcel.writeInt(z ? 1 : 0);
        SafeParcelUtils.writeString(parcel, 7, this.triggerEventName, false);
        SafeParcelUtils.writeParcelable(parcel, 8, this.triggerEvent, i, false);
        j = this.triggerTimeout;
        SafeParcelUtils.writeFieldHeader(parcel, 9, 8);
        parcel.writeLong(j);
        SafeParcelUtils.writeParcelable(parcel, 10, this.timedOutEvent, i, false);
        j = this.timeToLive;
        SafeParcelUtils.writeFieldHeader(parcel, 11, 8);
        parcel.writeLong(j);
        SafeParcelUtils.writeParcelable(parcel, 12, this.expiredEvent, i, false);
        SafeParcelUtils.finishHeader(parcel, beginHeader);
    }

    /**
     * Parameters map by position: j is the creation timestamp, j2 the trigger timeout, j3 the time
     * to live, and the three EventParams are the trigger, timed-out and expired events.
     */
    public ConditionalProperty(String str, String str2, UserAttributeParcel userAttributeParcel, long j, boolean z, String str3, EventParams eventData, long j2, EventParams eventData2, long j3, EventParams eventData3) {
        this.origin = str;
        this.name = str2;
        this.value = userAttributeParcel;
        this.creationTimestamp = j;
        this.active = z;
        this.triggerEventName = str3;
        this.triggerEvent = eventData;
        this.triggerTimeout = j2;
        this.timedOutEvent = eventData2;
        this.timeToLive = j3;
        this.expiredEvent = eventData3;
    }
}
