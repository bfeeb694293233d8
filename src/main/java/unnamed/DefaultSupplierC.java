package unnamed;

public final class DefaultSupplierC implements ValueSupplier2 {
    @Override
    public final Object get() {
        ConfigValue<Long> longValue = Constants.longValue;
        // Reading this static field initializes Constants before BooleanSettingProvider.get()
        // runs.
        return BooleanSettingProvider.get();
    }

    public static final ValueSupplier2 instance = new DefaultSupplierC();

}
