/*
 * Supplies SystemClock2.getElapsed() cast to an int and boxed as an Integer, through the shared
 * INSTANCE.
 */
package unnamed;

public final class ElapsedSupplier
implements ValueSupplier2 {
    public static final ValueSupplier2 INSTANCE = new ElapsedSupplier();

    @Override
    public final Object get() {
        ConfigFlag<Long> setting = Constants.LONG_CONFIG;
        return (int) SystemClock2.getElapsed();
    }
}
