package unnamed;

/** Supplies the value returned by {@link FlagReader#readValue()}. */
public final class DefaultSupplier implements ValueSupplier2 {
  /**
   * The class holds no state, so one shared object serves every caller.
   */
  public static final ValueSupplier2 INSTANCE = new DefaultSupplier();

  @Override
  public final Object get() {
    ConfigFlag<Long> flag = FlagDefinitions.longFlag;
    return FlagReader.readValue();
  }
}
