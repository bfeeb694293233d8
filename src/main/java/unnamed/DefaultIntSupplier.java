package unnamed;

/**
 * {@link ValueSupplier2} that returns the device count value as an int.
 */
public final class DefaultIntSupplier implements ValueSupplier2 {

  public static final ValueSupplier2 INSTANCE = new DefaultIntSupplier();

  @Override
  public final Object get() {
    ConfigFlag<Long> setting = ConfigValues.longSetting;
    // If getCount returns a long, values above Integer.MAX_VALUE wrap when narrowed to int.
    return (int) DeviceStats.getCount();
  }
}
