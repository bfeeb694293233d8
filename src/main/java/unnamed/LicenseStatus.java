package unnamed;

/**
 * Licence state of the app as reported by the protection manager.
 */
public enum LicenseStatus {
    FULL,
    FULL_ONE_YEAR,
    TRIAL,
    NOT_ALLOWED_TO_USE_APP
}
