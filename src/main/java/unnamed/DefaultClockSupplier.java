package unnamed;

/**
 * Supplier whose value comes from RealTimeTransformer. INSTANCE is the shared instance.
 */
public final class DefaultClockSupplier implements Supplier {

    public static final Supplier INSTANCE = new DefaultClockSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure its holder class is initialised.
        ConfigFlag<Long> flag = ConfigFlags.LONG_FLAG;
        return RealTimeTransformer.get();
    }
}
