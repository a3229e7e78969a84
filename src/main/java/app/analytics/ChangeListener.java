/*
 * Callback that ContentChangeObserver invokes on each listener after clearing the settings cache.
 */
package app.analytics;

public interface ChangeListener {
    void onChanged();
}
