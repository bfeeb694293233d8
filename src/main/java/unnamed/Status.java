package unnamed;

/**
 * Outcome of a virus database update.
 */
public enum Status {
    DATABASE_UPDATED,
    DATABASE_WAS_UP_TO_DATE,
    CANCELLED,
    DOWNLOAD_ERROR,
    LOCAL_FILE_ERROR,
    INTERNAL_ERROR,
    PERMISSION_NOT_AVAILABLE
}
