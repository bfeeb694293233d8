package unnamed;

/**
 * Shared stateless instance; get() just forwards to TimeValues.time().
 */
public final class TimeSupplier implements ValueSupplier2 {

  public static final ValueSupplier2 INSTANCE = new TimeSupplier();

  @Override
  public final Object get() {
    ConfigFlag<Long> flag = Constants.LONG_FLAG;
    return TimeValues.time();
  }
}
