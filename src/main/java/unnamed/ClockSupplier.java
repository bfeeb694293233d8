/*
 * Singleton supplier whose get() returns the current ElapsedClock.now() reading as an Object.
 */
package unnamed;

public final class ClockSupplier implements ValueSupplier2 {
    public static final ValueSupplier2 INSTANCE = new ClockSupplier();

    @Override public Object get() {
        ConfigFlag<Long> timestampKey;
        timestampKey = Constants.timestampKey;
        return ElapsedClock.now();
        }
}
