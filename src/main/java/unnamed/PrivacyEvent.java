package unnamed;

/**
 * Possible outcomes of an update.
 */
public enum PrivacyEvent {
  /**
   * Update has been applied successfully
   */
  UPDATED,
  /**
   * No update has been necessary
   */
  WAS_UP_TO_DATE,
  /**
   * Update has been cancelled
   */
  CANCELLED,
  /**
   * Update data can't be downloaded
   */
  DOWNLOAD_ERROR,
  /**
   * An internal error occurred
   */
  INTERNAL_ERROR,

}
