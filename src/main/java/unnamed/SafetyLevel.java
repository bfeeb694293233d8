package unnamed;

/**
 * Safety level shown by a main-screen item, the status circle and a settings menu entry.
 */
public enum SafetyLevel {
    SAFE,
    PARTIALLY_SAFE,
    NOT_SAFE,
    WARNINGS_DISABLED
}
