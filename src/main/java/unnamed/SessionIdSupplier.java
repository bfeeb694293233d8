package unnamed;

/**
 * Shared stateless instance; get() just forwards to SessionIdValues.sessionId().
 */
public final class SessionIdSupplier implements ValueSupplier2 {

  public static final ValueSupplier2 INSTANCE = new SessionIdSupplier();

  @Override
  public final Object get() {
    ConfigFlag<Long> flag = Constants.LONG_FLAG;
    return SessionIdValues.sessionId();
  }
}
