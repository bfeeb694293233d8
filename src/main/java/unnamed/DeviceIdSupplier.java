package unnamed;

/**
 * Shared stateless instance; get() just forwards to Clock.deviceId().
 */
public final class DeviceIdSupplier implements ValueSupplier2 {

  public static final ValueSupplier2 INSTANCE = new DeviceIdSupplier();

  @Override
  public final Object get() {
    ConfigFlag<Long> flag = Constants.LONG_FLAG;
    return Clock.deviceId();
  }
}
