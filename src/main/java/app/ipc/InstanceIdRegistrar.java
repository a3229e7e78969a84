/*
 * Serves two unrelated factory roles. As a ComponentFactory it builds a FirebaseInstanceId from
 * the FirebaseCore it looks up in the given container. As an ObjectConstructor, each construct
 * call returns a new empty TreeMap. The static factory field holds one ready instance for the
 * component role.
 */
package app.ipc;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.TreeMap;

import app.component.ComponentContainer;
import app.component.ComponentFactory;
import app.firebase.FirebaseCore;
import app.objects.ConstructorFactory;
import app.objects.ObjectConstructor;

/**
 * Creates {@link FirebaseInstanceId} instances from a component container and also constructs
 * empty {@link TreeMap}s.
 */
public class InstanceIdRegistrar implements ComponentFactory, ObjectConstructor {

  public static final ComponentFactory factory = new InstanceIdRegistrar();

  public InstanceIdRegistrar() {}

  public InstanceIdRegistrar(ConstructorFactory constructorFactory) {}

  @Override
  public Object create(ComponentContainer container) {
    return new FirebaseInstanceId(container.get(FirebaseCore.class));
  }

  @Override
  public Object construct() {
    return new TreeMap<>();
  }
}
