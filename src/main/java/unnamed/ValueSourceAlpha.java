package unnamed;

public final class ValueSourceAlpha implements ValueSupplier2
{
    /**
     * The class has no instance state, so this single shared INSTANCE can serve every caller.
     */
    public static final ValueSupplier2 INSTANCE = new ValueSourceAlpha();

    @Override
    public final Object get()
    {
        // Reading the field makes sure ConfigEntries is initialized
        ConfigFlag<Long> entry = ConfigEntries.longEntry;
        return Clock.currentTime();
    }
}
