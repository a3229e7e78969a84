package app.internal;

/** Marker that selects MultiTaskRunnable's argument-first constructor. */
public final class ConstructorTag {
}
