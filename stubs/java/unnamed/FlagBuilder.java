package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: makes the named flags of one package, each with its default.
 */
public final class FlagBuilder {
    public final FlagConfigs configs;

    public FlagBuilder(FlagConfigs configs) {
        this.configs = configs;
    }

    public ConfigFlag<Boolean> booleanFlag(String name, boolean defaultValue) {
        return new ConfigFlag<>(name, defaultValue);
    }

    public ConfigFlag<Long> longFlag(String name, long defaultValue) {
        return new ConfigFlag<>(name, defaultValue);
    }
}
