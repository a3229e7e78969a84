/*
 * Plain holder of the property fields, with no behaviour of its own.
 */
package com.google.android.gms.measurement;

import android.os.Bundle;

/** STAND-IN for the measurement API's conditional user property, the fields ConditionalPropertyRunnable reads. */
public final class AppMeasurement {
    public static class ConditionalUserProperty {
        public String mAppId;
        public String mOrigin;
        public String mName;
        public Object mValue;
        public long mCreationTimestamp;
        public String mTriggerEventName;
        public long mTriggerTimeout;
        public String mTimedOutEventName;
        public Bundle mTimedOutEventParams;
        public String mTriggeredEventName;
        public Bundle mTriggeredEventParams;
        public long mTimeToLive;
        public long mTriggeredTimestamp;
        public String mExpiredEventName;
        public Bundle mExpiredEventParams;
    }
}
