/*
 * Wraps ConfigKey, a typed setting name with a default that FeatureConfig and its store look up by
 * name.
 */
package app.analytics;

/** Holds the ConfigKey type of the measurement settings. */
public final class ConfigKeyHolder {
    /** A named setting with its default; get() keeps a given value and falls back to the default. */
    public static final class ConfigKey<V> {
        public final String name;
        private final V defaultValue;

        public ConfigKey(String name, V defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public V defaultValue() {
            return defaultValue;
        }

        /**
         * The cast is unchecked, so a stored value of another type only fails with
         * ClassCastException where the caller uses it.
         */
        @SuppressWarnings("unchecked")
        public V get(Object value) {
            return value == null ? defaultValue : (V) value;
        }
    }
}
