package unnamed;

public final class UptimeSupplier
implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new UptimeSupplier();

    @Override
    public final Object get() {
        ConfigValue<Long> setting = Constants.LONG_CONFIG;
        // Cast to int before boxing, so get always yields an Integer.
        return (int) DeviceStats.getUptime();
    }
}
