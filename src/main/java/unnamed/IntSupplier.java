/*
 * Supplies Clock.readValue() cast to int and boxed as an Integer on each get call.
 */
package unnamed;

public final class IntSupplier implements ValueSupplier2 {
    public static final ValueSupplier2 INSTANCE = new IntSupplier();

    @Override
    public final Object get() {
        ConfigFlag<Long> typedKey = Constants.longKey;
        return Integer.valueOf((int) Clock.readValue());
    }
}
