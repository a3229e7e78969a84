/*
 * Implementations receive the container so they can fetch their dependencies by type.
 */
package app.component;

/** Builds one component from its dependencies. */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
