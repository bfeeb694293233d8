package unnamed;

/**
 * ValueSupplier2 whose value comes from RealTimeTransformer. INSTANCE is the shared instance.
 */
public final class DefaultClockSupplier implements ValueSupplier2 {

    public static final ValueSupplier2 INSTANCE = new DefaultClockSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure its holder class is initialised.
        ConfigFlag<Long> flag = Constants.LONG_FLAG;
        return RealTimeTransformer.get();
    }
}
