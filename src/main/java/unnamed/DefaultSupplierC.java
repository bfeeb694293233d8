package unnamed;

public final class DefaultSupplierC implements ValueSupplier2 {
    @Override
    public final Object get() {
        ConfigFlag<Long> longValue = Constants.longValue;
        // Reading this static field initializes Constants before BooleanSettingProvider.isEnabled()
        // runs.
        return BooleanSettingProvider.isEnabled();
    }

    public static final ValueSupplier2 instance = new DefaultSupplierC();

}
