/*
 * Declares typed setting keys with their defaults. FeatureConfig returns the default when the app
 * id is null, the store has no value under the name, or a numeric value does not parse, so an
 * unset VALUE_FLAG reads as 0 and an unset SETTING_FLAG as 0.
 */
package app.analytics;

/** The settings the measurement code reads through FeatureConfig. */
public final class ConfigKeys {
    public static final ConfigKeyHolder.ConfigKey<Boolean> STORE_RESET_TIME = new ConfigKeyHolder.ConfigKey<>("store_reset_time", false);
    public static final ConfigKeyHolder.ConfigKey<Double> DOUBLE_FLAG = new ConfigKeyHolder.ConfigKey<>("double_flag", 0.0);
    public static final ConfigKeyHolder.ConfigKey<Long> VALUE_FLAG = new ConfigKeyHolder.ConfigKey<>("value_flag", 0L);
    public static final ConfigKeyHolder.ConfigKey<String> STRING_FLAG = new ConfigKeyHolder.ConfigKey<>("string_flag", "");
    public static final ConfigKeyHolder.ConfigKey<Integer> SETTING_FLAG = new ConfigKeyHolder.ConfigKey<>("setting_flag", 0);
    public static final ConfigKeyHolder.ConfigKey<Boolean> OPTION_FLAG = new ConfigKeyHolder.ConfigKey<>("option_flag", false);
}
