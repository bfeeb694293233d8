package unnamed;

public final class DefaultValueProvider implements ValueSupplier {

    /**
     * Single shared instance; the class keeps no state of its own.
     */
    public static final ValueSupplier instance = new DefaultValueProvider();

    @Override
    public final Object get() {
        return Defaults.getLongValue();
    }
}
