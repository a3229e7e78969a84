/*
 * A long preference that is read once and then cached; set saves asynchronously and updates the
 * cache. get and set use the owner's preferences, which only the three-argument constructor
 * supplies.
 */
package app.analytics;

/** A long preference of FeatureConfigHolder; built with only the runtime it is a component (MultiTaskRunnable case 3). */
public final class SessionTimer extends MeasurementComponent {
    private final FeatureConfigHolder owner;
    private final String key;
    private final long defaultValue;
    private boolean loaded;
    private long value;

    public SessionTimer(AppMeasurementImpl measurement) {
        super(measurement, false);
        this.owner = null;
        this.key = null;
        this.defaultValue = 0L;
    }

    public SessionTimer(FeatureConfigHolder owner, String key, long defaultValue) {
        super(owner.measurement, false);
        this.owner = owner;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public long get() {
        // The first get loads the stored value, or defaultValue when none is stored. Later calls
        // return the cached value without touching the preferences.
        if (!loaded) {
            loaded = true;
            value = owner.getPreferences().getLong(key, defaultValue);
        }
        return value;
    }

    public void set(long newValue) {
        owner.getPreferences().edit().putLong(key, newValue).apply();
        value = newValue;
        loaded = true;
    }
}
