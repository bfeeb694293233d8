package unnamed;

/**
 * Specifies the modes the app can be in when scanning takes place.
 */

public enum ScanTrigger {

    /** On-demand scan of all installed apps */
    ON_DEMAND_APP_ONLY,

    /** On-demand scan of all installed apps and external storage */
    ON_DEMAND_FULL,

    /** Automatic scan of newly installed apps */
    AUTOMATIC_APP_ONLY,

    /** Automatic scan of newly installed apps and external storage */
    AUTOMATIC_FULL,

    /** Automatic app scanning after installation or upgrade */
    APP_INSTALLATION_OR_UPGRADE,

    /** External storage's contents scanned after a modification */
    SD_CARD_MODIFICATION,

    /** User requested rescan of previously found infections */
    RESCAN_PREVIOUSLY_FOUND_INFECTIONS;

    public static ScanTrigger currentMode;

    private ScanTrigger() {
    }

    /**
     * Both accessors lock on the class, but the public field can also be read or written directly
     * without that lock. The value is null until setCurrent is first called.
     */
    public static synchronized ScanTrigger getCurrent() {
        return currentMode;
    }

    public static synchronized void setCurrent(ScanTrigger mode) {
        currentMode = mode;
    }

}
