/*
 * Supplies a value of type V each time get is called.
 */
package app.analytics;

public interface ValueSupplier<V> {
    V get();
}
