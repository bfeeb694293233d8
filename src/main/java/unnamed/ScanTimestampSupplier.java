package unnamed;

/**
 * Implementation of {@link ValueSupplier2} that returns the value of {@link SystemClock2#getTime()}.
 */
public final class ScanTimestampSupplier implements ValueSupplier2 {

  public static final ValueSupplier2 INSTANCE = new ScanTimestampSupplier();

  @Override
  public final Object get() {
    ConfigFlag<Long> setting = ConfigValues.longSetting;
    // The result depends only on SystemClock2.getTime().
    return SystemClock2.getTime();
  }
}
