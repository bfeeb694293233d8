package unnamed;

/**
 * Kind of a detection: malware, or adware (potentially unwanted).
 */
public enum AppGroup {
    MALWARE,
    ADWARE
}
