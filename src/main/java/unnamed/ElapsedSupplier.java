package unnamed;

public final class ElapsedSupplier
implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ElapsedSupplier();

    @Override
    public final Object get() {
        ConfigValue<Long> setting = Constants.LONG_CONFIG;
        // Cast to int before boxing, so get always yields an Integer.
        return (int) SystemClock2.getElapsed();
    }
}
