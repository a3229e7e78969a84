/*
 * Pairs a required TimeSource with a mutable timestamp; construction rejects a null source
 * immediately.
 */
package app.analytics;

import java.util.Objects;

import clock.TimeSource;

public final class TimedReference {
    public final TimeSource listener;
    public long timestamp;

    public TimedReference(TimeSource timeSource) {
        Objects.requireNonNull(timeSource, "null reference");
        this.listener = timeSource;
    }
}
