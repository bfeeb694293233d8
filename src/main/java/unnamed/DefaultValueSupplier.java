/*
 * A stateless ValueSupplier2 whose get() returns DeviceStats.defaultValue(); callers share the
 * single INSTANCE.
 */
package unnamed;

public final class DefaultValueSupplier implements ValueSupplier2 {
  public static final ValueSupplier2 INSTANCE = new DefaultValueSupplier();

  @Override
  public final Object get() {
    ConfigFlag<Long> typedKey = Constants.longKey;
    return DeviceStats.defaultValue();
  }
}
