/*
 * A stateless ValueSupplier2 whose get() returns DeviceStats.longValue(); callers share the single
 * INSTANCE.
 */
package unnamed;

public final class LongValueSupplier implements ValueSupplier2 {
  public static final ValueSupplier2 INSTANCE = new LongValueSupplier();

  @Override
  public final Object get() {
    ConfigFlag<Long> typedKey = Constants.longKey;
    return DeviceStats.longValue();
  }
}
