package unnamed;

/**
 * Outcome of an anti-spam engine update.
 */
public enum AntiSpamEngineUpdateStatus {
    ANTI_SPAM_ENGINE_UPDATED,
    ANTI_SPAM_ENGINE_WAS_UP_TO_DATE,
    CANCELLED,
    DOWNLOAD_ERROR,
    LOCAL_FILE_ERROR,
    INTERNAL_ERROR,
    PERMISSION_NOT_AVAILABLE,
    CERTIFICATE_CHECK_ERROR
}
