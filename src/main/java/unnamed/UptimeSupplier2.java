package unnamed;

public final class UptimeSupplier2 implements ValueSupplier2 {
    public static final ValueSupplier2 INSTANCE = new UptimeSupplier2();

    @Override
    public final Object get() {
        ConfigFlag<Long> flag = Flags.longFlag;
        return (int) Clock.uptime();
    }
}
