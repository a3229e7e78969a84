/*
 * Clears the SettingsCache's cached value whenever observed content changes, then notifies every
 * ChangeListener registered on that cache.
 */
package app.analytics;

import android.database.ContentObserver;

public final class ContentChangeObserver extends ContentObserver {
    public final SettingsCache settingsCache;

    @Override
    public final void onChange(boolean z) {
        SettingsCache settingsCache = this.settingsCache;
        // The cache is cleared before any listener runs, so a listener that reads settings does
        // not get the old cached value.
        synchronized (settingsCache.cacheLock) {
            settingsCache.cache = null;
        }
        SettingsCache settingsCache2 = this.settingsCache;
        // Listeners are called while listenerLock is still held.
        synchronized (settingsCache2.listenerLock) {
            for (ChangeListener onChanged : settingsCache2.listeners) {
                onChanged.onChanged();
            }
        }
    }

    public ContentChangeObserver(SettingsCache settingsCache) {
        // No Handler is given, so onChange runs on whichever thread delivers the notification.
        super(null);
        this.settingsCache = settingsCache;
    }
}
