/*
 * Provider whose get returns StringModule.getStringValue and throws if that value is null. One
 * shared instance is created lazily through the nested holder class.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StringProvider implements Provider<String> {
  public static String provideString() {
    String value = StringModule.getStringValue();
    Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }

  public static StringProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public String get() {
    return provideString();
  }

  /**
   * Loaded only on the first getInstance call, which creates the single instance.
   */
  private static final class InstanceHolder {
    private static final StringProvider INSTANCE = new StringProvider();
  }
}
