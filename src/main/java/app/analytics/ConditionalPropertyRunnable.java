/*
 * Validates an AppMeasurement conditional user property and hands it to the service client as a
 * ConditionalProperty, all inside run() so the work can be posted to the analytics worker thread.
 * run() checks that it is on the worker thread and that the core is active, checks the input,
 * skips sending when the runtime reports analytics disabled, and builds the three lifecycle events
 * before sending.
 */
package app.analytics;

import com.google.android.gms.measurement.AppMeasurement;

import java.util.Objects;
import app.util.SafeParcelUtils;

public final class ConditionalPropertyRunnable implements Runnable {
    public final AnalyticsCore core;
    public final AppMeasurement.ConditionalUserProperty property;

    public ConditionalPropertyRunnable(AnalyticsCore appMeasurement, AppMeasurement.ConditionalUserProperty conditionalUserProperty) {
        this.core = appMeasurement;
        this.property = conditionalUserProperty;
    }

    public final void run() {
        AnalyticsCore appMeasurement = this.core;
        AppMeasurement.ConditionalUserProperty conditionalUserProperty = this.property;
        appMeasurement.checkOnWorkerThread();
        appMeasurement.checkActive();
        // Input is checked before the enabled check, so a property without a name, origin or value
        // is caught even when sending would be skipped.
        Objects.requireNonNull(conditionalUserProperty, "null reference");
        SafeParcelUtils.AppInfo.checkNotEmpty(conditionalUserProperty.mName);
        SafeParcelUtils.AppInfo.checkNotEmpty(conditionalUserProperty.mOrigin);
        Objects.requireNonNull(conditionalUserProperty.mValue, "null reference");
        if (!((AnalyticsRuntime) appMeasurement.runtime).isEnabled()) {
            appMeasurement.logger().info.log("Conditional property not sent since Firebase Analytics is disabled");
            return;
        }
        // The attribute takes the triggered timestamp as its time; the creation timestamp goes on
        // the ConditionalProperty instead.
        UserAttributeParcel attribute = new UserAttributeParcel(conditionalUserProperty.mName, conditionalUserProperty.mTriggeredTimestamp, conditionalUserProperty.mValue, conditionalUserProperty.mOrigin);
        EventParams triggeredEvent;
        EventParams timedOutEvent;
        EventParams expiredEvent;
        try {
            triggeredEvent = appMeasurement.eventHelper().buildEvent(conditionalUserProperty.mTriggeredEventName, conditionalUserProperty.mTriggeredEventParams, conditionalUserProperty.mOrigin, 0);
            timedOutEvent = appMeasurement.eventHelper().buildEvent(conditionalUserProperty.mTimedOutEventName, conditionalUserProperty.mTimedOutEventParams, conditionalUserProperty.mOrigin, 0);
            expiredEvent = appMeasurement.eventHelper().buildEvent(conditionalUserProperty.mExpiredEventName, conditionalUserProperty.mExpiredEventParams, conditionalUserProperty.mOrigin, 0);
        } catch (IllegalArgumentException e) {
            return;
        }
        // Argument order must match the ConditionalProperty constructor: the timed-out event
        // follows the trigger event name, the triggered event follows the trigger timeout, and the
        // expired event follows the time to live.
        ConditionalProperty conditionalProperty = new ConditionalProperty(conditionalUserProperty.mAppId, conditionalUserProperty.mOrigin, attribute, conditionalUserProperty.mCreationTimestamp, false, conditionalUserProperty.mTriggerEventName, timedOutEvent, conditionalUserProperty.mTriggerTimeout, triggeredEvent, conditionalUserProperty.mTimeToLive, expiredEvent);
        appMeasurement.serviceClient().sendConditionalProperty(conditionalProperty);
    }
}
