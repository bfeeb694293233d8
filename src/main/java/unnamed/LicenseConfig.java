package unnamed;

/**
 * How stored licences are read by the licence store.
 */
public enum LicenseConfig {
    BACKWARD_COMPATIBLE
}
