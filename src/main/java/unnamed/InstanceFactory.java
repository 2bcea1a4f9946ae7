package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory that returns the same instance of the type {@code T} each invocation.
 */
public final class InstanceFactory<T> implements Provider<T>, Factory<T>
{

  private final T instance;

  private InstanceFactory(T instance)
  {
    this.instance = instance;
  }

  /**
   * Returns a factory that returns the instance provided.
   */
  public static <T> Provider<T> of(T instance)
  {
    // Null is rejected here, so get never returns null.
    Preconditions.checkNotNull(instance, "instance cannot be null");
    return new InstanceFactory<T>(instance);
  }

  @Override
  public T get()
  {
    // Every call returns the same object; nothing is created per call.
    return instance;
  }
}
