package unnamed;

/**
 * Web-filter mode handed to the scan engine; stored by its name.
 */
public enum ProtectionMode {
    DISABLED,
    MANUAL_BLOCKING,
    MANUAL_BLOCKING_PRE_ANDROID_6,
    AUTOMATIC_BLOCKING,
    AUTOMATIC_BLOCKING_PRE_ANDROID_6
}
