/*
 * Holds int constants named after boolean flags. Most are initialised in their declarations. Seven
 * get their values in the static block instead.
 */
package unnamed;

public final class ResourceBools {
    /**
     * Final fields left blank here must be assigned exactly once in the static block below, or the
     * class would not build.
     */
    public static final int can_user_change_preferences;
    public static final int enableNotificationsForFullVersion;
    public static final int hasSelfActivatedLicense;
    public static final int hasWebFilter;
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int allowASUpdate = 2131034115;
    public static final int allowT3Update = 2131034116;
    public static final int enableCertificatePinningForActivation = 2131034118;
    public static final int enableCertificatePinningForUpdates = 2131034119;
    public static final int enableLicenseAgreementButtonInMenu = 2131034120;
    public static final int enableMonitoringSettingInMenu = 2131034121;
    public static final int enableNewsLetterMenu = 2131034122;
    public static final int enableRestartSetupButtonInMenu = 2131034124;
    public static final int enableUninstallButtonInMenu = 2131034125;
    public static final int enableUpgradeButtonInMenu = 2131034126;
    public static final int hasAppBlocking = 2131034127;
    public static final int hasInstructionMailForTheftProtection = 2131034128;
    public static final int hasPermanentNotification;
    public static final int hasShortcuts;
    public static final int hasUrlFilterForAndroid6AndAbove = 2131034133;
    public static final int mtrl_btn_textappearance_all_caps = 2131034136;
    public static final int portrait_only = 2131034137;
    public static final int useTwoColumnLayout = 2131034138;
    public static final int use_default_alarm;

    static {
        can_user_change_preferences = 2131034117;
        enableNotificationsForFullVersion = 2131034123;
        hasPermanentNotification = 2131034129;
        hasSelfActivatedLicense = 2131034130;
        hasShortcuts = 2131034131;
        hasWebFilter = 2131034135;
        use_default_alarm = 2131034139;
    }
}
