/*
 * Pairs the settings cache and the listener list, each with a lock object of its own.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

/** Cached settings values and the listeners told when the settings provider changes (ContentChangeObserver). */
public final class SettingsCache {
    public final Object cacheLock = new Object();
    public Object cache;
    public final Object listenerLock = new Object();
    public final List<ChangeListener> listeners = new ArrayList<>();
}
