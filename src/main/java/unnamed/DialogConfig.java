package unnamed;

/**
 * Texts and icon of the app's dialogs and screens; the configuration may supply its own.
 */
public class DialogConfig {
    public static DialogConfig instance;

    public static void setInstance(DialogConfig config) {
        instance = config;
    }

    public static DialogConfig getInstance() {
        return instance;
    }

    public int getActionBarIconRes() {
        return AppBase.getStartMode();
    }

    public int getIcon() {
        return AppBase.getStartMode();
    }

    /** Button text of the infection-found screen. */
    public String getTitle() {
        return AppBase.getContext().getString(AppStringIds.infection_found_go_to_app);
    }

    /** Title of the infection-found screen. */
    public String getMessage() {
        return AppBase.getProductName();
    }

    /** Text of the dialog asking to enable the accessibility service for the web filter. */
    public String getDialogStyle() {
        return AppBase.getContext().getString(AppStringIds.accessibility_service_dialog_description);
    }

    public String getUninstallMessage() {
        return AppBase.getContext().getString(AppStringIds.uninstall_confirmation);
    }

    public String getUpgradeMessage() {
        return AppBase.getContext().getString(AppStringIds.upgrade_to_get_all_features);
    }
}
