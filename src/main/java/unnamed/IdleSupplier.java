package unnamed;

public final class IdleSupplier implements ValueSupplier2 {
    public static final ValueSupplier2 INSTANCE = new IdleSupplier();

    @Override
    public final Object get() {
        ConfigFlag<Long> flag = Flags.longFlag;
        return (int) Clock.idleTime();
    }
}
