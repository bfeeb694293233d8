/*
 * Shared supplier whose get returns Defaults.getLongValue() on each call.
 */
package unnamed;

public final class DefaultValueProvider implements ValueSupplier2 {

    public static final ValueSupplier2 instance = new DefaultValueProvider();

    @Override
    public final Object get() {
        return Defaults.getLongValue();
    }
}
