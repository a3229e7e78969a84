package app.objects;

/** Source of ObjectConstructors, passed to InstanceIdRegistrar's second constructor. */
public final class ConstructorFactory {
}
