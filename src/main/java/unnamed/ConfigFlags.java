/*
 * Integer resource ids for boolean configuration values; each field holds one distinct id.
 */
package unnamed;

/**
 * Resource ids of the app's boolean configuration values.
 */
public final class ConfigFlags {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    /**
     * Fields without an initializer here are assigned in the static block, so they are not
     * compile-time constants: callers read them at run time and trigger class initialization,
     * while the inline-initialized ones are copied into callers when compiled.
     */
    public static final int allowASUpdate;
    public static final int allowT3Update;
    public static final int enableCertificatePinningForActivation = 2131034118;
    public static final int enableCertificatePinningForUpdates = 2131034119;
    public static final int enableLicenseAgreementButtonInMenu;
    public static final int enableMonitoringSettingInMenu;
    public static final int enableNewsLetterMenu;
    public static final int enableRestartSetupButtonInMenu;
    public static final int enableUninstallButtonInMenu;
    public static final int enableUpgradeButtonInMenu;
    public static final int hasAppBlocking;
    public static final int hasInstructionMailForTheftProtection;
    public static final int hasUrlFilterForAndroid6AndAbove;
    public static final int mtrl_btn_textappearance_all_caps = 2131034136;

    static {
        allowASUpdate = 2131034115;
        allowT3Update = 2131034116;
        enableLicenseAgreementButtonInMenu = 2131034120;
        enableMonitoringSettingInMenu = 2131034121;
        enableNewsLetterMenu = 2131034122;
        enableRestartSetupButtonInMenu = 2131034124;
        enableUninstallButtonInMenu = 2131034125;
        enableUpgradeButtonInMenu = 2131034126;
        hasAppBlocking = 2131034127;
        hasInstructionMailForTheftProtection = 2131034128;
        hasUrlFilterForAndroid6AndAbove = 2131034133;
    }
}
