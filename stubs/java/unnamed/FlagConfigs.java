package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: where a package's flags are read from.
 */
public final class FlagConfigs {
    public final String packageName;

    public FlagConfigs(String packageName) {
        this.packageName = packageName;
    }

    public static FlagConfigs forPackage(String packageName) {
        return new FlagConfigs(packageName);
    }
}
