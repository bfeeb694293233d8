/*
 * Update outcomes: engine updated, already current, cancelled, or one of five failure kinds.
 */
package unnamed;

public enum UpdateResultCode {
    SCAN_ENGINE_UPDATED,
    SCAN_ENGINE_WAS_UP_TO_DATE,
    CANCELLED,
    DOWNLOAD_ERROR,
    LOCAL_FILE_ERROR,
    INTERNAL_ERROR,
    PERMISSION_NOT_AVAILABLE,
    CERTIFICATE_CHECK_ERROR
}
