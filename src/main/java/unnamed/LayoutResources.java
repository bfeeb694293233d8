package unnamed;

/**
 * Layout ids (R.layout).
 */
public final class LayoutResources {
    public static final int empty_screen = R.layout.empty_screen;
    public static final int ikarus_action_bar = R.layout.ikarus_action_bar;
    public static final int ikarus_fragment_header = R.layout.ikarus_fragment_header;
    public static final int ikarus_title_with_help = R.layout.ikarus_title_with_help;
    public static final int infection_list = R.layout.infection_list;
    public static final int main_screen_fragment = R.layout.main_screen_fragment;
    public static final int main_screen_item = R.layout.main_screen_item;
    public static final int mdm_main_screen_all_features = R.layout.mdm_main_screen_all_features;
    public static final int mdm_main_screen_no_features = R.layout.mdm_main_screen_no_features;
    public static final int mdm_main_screen_no_sec_advisor = R.layout.mdm_main_screen_no_sec_advisor;
    public static final int permissions_screen = R.layout.permissions_screen;
    public static final int observation_screen = R.layout.observation_screen;
    public static final int safety_status_screen = R.layout.safety_status_screen;
    public static final int system_safety_status = R.layout.system_safety_status;
    public static final int password_dialog = R.layout.password_dialog;
    public static final int ikarus_checkbox_preference = R.layout.ikarus_checkbox_preference;
    public static final int ikarus_boolean_radio_group_preference = R.layout.ikarus_boolean_radio_group_preference;
    public static final int ikarus_interval_spinner_preference = R.layout.ikarus_interval_spinner_preference;
    public static final int spinner_item = R.layout.spinner_item;
    public static final int screen_container_gui = R.layout.screen_container_gui;
    public static final int log_sender_screen_gui = R.layout.log_sender_screen_gui;
    public static final int infections_screen_gui = R.layout.infections_screen_gui;
    public static final int security_advisor_screen_gui = R.layout.security_advisor_screen_gui;
    public static final int mdm_settings_screen_gui = R.layout.mdm_settings_screen_gui;
    public static final int privacy_control_listview_item = R.layout.privacy_control_listview_item;
    public static final int privacy_control_apps_tab = R.layout.privacy_control_apps_tab;
    public static final int privacy_control_permission_item = R.layout.privacy_control_permission_item;
    public static final int privacy_control_app_item = R.layout.privacy_control_app_item;
    public static final int url_warning_screen = R.layout.url_warning_screen;
    public static final int ussd = R.layout.ussd;
    public static final int app_blocked_screen = R.layout.app_blocked_screen;
    public static final int update_progress_bar = R.layout.update_progress_bar;
    public static final int web_filter_screen = R.layout.web_filter_screen;
    public static final int infection_new = R.layout.infection_new;
    public static final int infection_found_screen = R.layout.infection_found_screen;
    public static final int anti_virus_scan_fragment = R.layout.anti_virus_scan_fragment;
    public static final int scan_type_list_item = R.layout.scan_type_list_item;
    public static final int scan_progress_bar = R.layout.scan_progress_bar;
}
