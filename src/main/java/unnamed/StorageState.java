package unnamed;

/**
 * What a look at the external storage found: nothing, or a configuration file that was applied.
 */
public enum StorageState {
    NONE,
    CONFIG
}
