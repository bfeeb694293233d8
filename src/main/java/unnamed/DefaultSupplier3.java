/*
 * Shared singleton supplier that returns the current DeviceStats value narrowed to an int.
 */
package unnamed;

public final class DefaultSupplier3 implements ValueSupplier2 {
  public static final ValueSupplier2 INSTANCE = new DefaultSupplier3();

  @Override public final Object get() {
    ConfigFlag<Long> flag = Constants.longFlag;
    return (int) DeviceStats.currentValue();
  }
}
