/*
 * Holds INSTALL_TRACKING, which is read through the per-app store and is on by default.
 */
package app.analytics;

/** Per-package features of the measurement service. */
public final class FeatureFlags {
    public static final ConfigKeyHolder.ConfigKey<Boolean> INSTALL_TRACKING = new ConfigKeyHolder.ConfigKey<>("install_tracking", true);
}
