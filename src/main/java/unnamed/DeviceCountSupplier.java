package unnamed;

public final class DeviceCountSupplier implements ValueSupplier2 {
    public static final ValueSupplier2 INSTANCE = new DeviceCountSupplier();

    @Override
    public final Object get() {
        ConfigFlag<Long> flag = Flags.longFlag;
        // The long is cast to int, keeping only its low 32 bits when out of range, and returned
        // boxed.
        return (int) Clock.deviceCount();
    }
}
