/*
 * Caches one String preference of its FeatureConfigHolder under key; loaded tells whether value
 * holds the current setting.
 */
package app.analytics;

/** A String preference, read on first use. */
public final class AppMetadataHolder {
    public final FeatureConfigHolder owner;
    public final String key;
    public boolean loaded;
    public String value;

    public AppMetadataHolder(FeatureConfigHolder owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    /**
     * apply writes the preference in the background. value and loaded are updated at once, so a
     * read through this holder sees the new value before the write lands.
     */
    public void set(String newValue) {
        owner.getPreferences().edit().putString(key, newValue).apply();
        value = newValue;
        loaded = true;
    }
}
