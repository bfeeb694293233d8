package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: a named flag with its default value, read by the measurement flag suppliers.
 * The stand-in has no flag service behind it, so a flag reads its default.
 */
public final class ConfigFlag<T> {
    public final String name;
    public final T defaultValue;

    public ConfigFlag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T get() {
        return defaultValue;
    }
}
