/*
 * A Runnable that fills a shared AtomicReference with a configuration value chosen by taskType,
 * then calls notify on that same reference so a thread waiting on it can continue. Types 0, 2, 3
 * and 4 each read a different key for the app id taken from the identity provider, and any other
 * type reads a double key with parse fallbacks. Type 1 neither reads nor notifies here; it passes
 * the reference on to a TaskRunnable scheduled on the connection. A caller must wait on the same
 * reference object it passed in.
 */
package app.analytics;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class ValueFetchTask implements Runnable {

    /**
     * Picks the branch in run; any value outside 0 to 4 goes to loadDoubleValue.
     */
    public final int taskType;

    public final AnalyticsCore components;
    /**
     * Serves as both the output slot and the monitor; notify is only legal while holding its lock,
     * which is why every filling branch synchronizes on it.
     */
    public final AtomicReference result;

    public ValueFetchTask(AnalyticsCore components, AtomicReference result, int i) {
        this.taskType = i;
        this.components = components;
        this.result = result;
    }

    /**
     * Falls back to the key's default when the app id is null, when the stored string is null or
     * empty, or when it fails to parse: "abc" throws NumberFormatException and yields the default,
     * while "2.5" is passed through key.get.
     */
    private final void loadDoubleValue() {
        synchronized (this.result) {
            try {
                AtomicReference result = this.result;
                FeatureConfig config = components.getConfig();
                AppIdProvider identity = config.getIdentity();
                identity.checkInitialized();
                String appId = identity.appId;
                ConfigKeyHolder.ConfigKey key = ConfigKeys.DOUBLE_FLAG;
                double doubleValue;
                if (appId == null) {
                    doubleValue = (Double) key.defaultValue();
                } else {
                    String raw = config.store.getValue(appId, (String) key.name);
                    if (TextUtils.isEmpty(raw)) {
                        doubleValue = (Double) key.defaultValue();
                    } else {
                        try {
                            doubleValue = (Double) key.get(Double.parseDouble(raw));
                        } catch (NumberFormatException e) {
                            doubleValue = (Double) key.defaultValue();
                        }
                    }
                }
                result.set(doubleValue);
            } finally {
                // Running in finally wakes the waiting thread even when a read throws; the
                // exception still propagates after the lock is released.
                this.result.notify();
            }
        }
    }

    // Each task type reads one config value for the current app and wakes the waiting caller.
    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                synchronized (this.result) {
                    try {
                        AtomicReference result = this.result;
                        FeatureConfig config = components.getConfig();
                        AppIdProvider identity = config.getIdentity();
                        identity.checkInitialized();
                        // The app id is passed on unchanged, even when null, leaving that case to
                        // readValue.
                        result.set(config.readValue(identity.appId, ConfigKeys.VALUE_FLAG));
                    } finally {
                        this.result.notify();
                    }
                    return;
                }
            case 1:
                // Unlike the other branches, this one takes no lock on the reference; it hands the
                // reference, the app metadata and type 2 to a TaskRunnable, which is left to fill
                // it.
                AnalyticsConnection impl = components.getMeasurementImpl();
                AtomicReference atomicReference = this.result;
                impl.checkThread();
                impl.checkInitialized();
                AppMetadata metadata = impl.getAppMetadata(false);
                impl.schedule(new TaskRunnable(impl, atomicReference, metadata, 2));
                return;
            case 2:
                synchronized (this.result) {
                    try {
                        AtomicReference result = this.result;
                        FeatureConfig config = components.getConfig();
                        AppIdProvider identity = config.getIdentity();
                        identity.checkInitialized();
                        String appId = identity.appId;
                        ConfigKeyHolder.ConfigKey key = ConfigKeys.STRING_FLAG;
                        // Unlike the double path, the raw stored string goes straight to key.get
                        // with no empty check or parsing; the default is used only when the app id
                        // is null.
                        result.set((String) (appId == null ? key.defaultValue() : key.get(config.store.getValue(appId, (String) key.name))));
                    } finally {
                        this.result.notify();
                    }
                    return;
                }
            case 3:
                synchronized (this.result) {
                    try {
                        AtomicReference result = this.result;
                        FeatureConfig config = components.getConfig();
                        AppIdProvider identity = config.getIdentity();
                        identity.checkInitialized();
                        result.set(config.readSetting(identity.appId, ConfigKeys.SETTING_FLAG));
                    } finally {
                        this.result.notify();
                    }
                    return;
                }
            case 4:
                synchronized (this.result) {
                    try {
                        AtomicReference result = this.result;
                        FeatureConfig config = components.getConfig();
                        AppIdProvider identity = config.getIdentity();
                        identity.checkInitialized();
                        result.set(config.readOption(identity.appId, ConfigKeys.OPTION_FLAG));
                    } finally {
                        this.result.notify();
                    }
                    return;
                }
            default:
                loadDoubleValue();
                return;
        }
    }
}
