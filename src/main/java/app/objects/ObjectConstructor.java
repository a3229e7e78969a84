/*
 * Declares a factory for new instances; each implementation decides what type construct returns.
 */
package app.objects;

/** Makes a new empty instance. */
public interface ObjectConstructor {
    Object construct();
}
