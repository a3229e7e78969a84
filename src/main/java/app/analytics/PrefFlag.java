/*
 * Holds a boolean preference with its in-memory value. set saves the preference asynchronously
 * through apply, but it updates the in-memory value and marks it initialized at once.
 */
package app.analytics;

/** A boolean preference, read on first use. */
public final class PrefFlag {
    public final FeatureConfigHolder owner;
    public final String key;
    public final boolean defaultValue;
    public boolean initialized;
    public boolean value;

    public PrefFlag(FeatureConfigHolder owner, String key, boolean defaultValue) {
        this.owner = owner;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public void set(boolean newValue) {
        owner.getPreferences().edit().putBoolean(key, newValue).apply();
        value = newValue;
        initialized = true;
    }
}
