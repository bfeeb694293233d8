package unnamed;

public final class ValueSourceBeta implements ValueSupplier2
{
    /**
     * Same as ValueSourceAlpha, except that get() reads Clock.monotonicTime() instead.
     */
    public static final ValueSupplier2 INSTANCE = new ValueSourceBeta();

    @Override
    final public Object get()
    {
        // Reading the field makes sure ConfigEntries is initialized
        ConfigFlag<Long> entry = ConfigEntries.longEntry;
        return Clock.monotonicTime();
    }
}
