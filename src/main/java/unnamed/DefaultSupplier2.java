/*
 * Supplies the current time from Clock.now() as its value through one shared instance.
 */
package unnamed;

public final class DefaultSupplier2 implements ValueSupplier2 {

    public static final ValueSupplier2 INSTANCE = new DefaultSupplier2();

    @Override
    public final Object get() {
        ConfigFlag<Long> flag = Constants.longFlag;
        return Clock
                .now();
    }
}
