/*
 * Holds integer resource identifiers as static fields for code that refers to them by name.
 */
package unnamed;

/**
 * Class for accessing Resource IDs.
 *
 */
public final class IntegerResourceIds {

    /**
     * Fields initialized directly with a literal are compile-time constants, so javac copies their
     * values into the classes that read them; changing a value here requires recompiling those
     * classes.
     */
    public final static int cancel_button_image_alpha = 2131361796;
    public final static int status_bar_notification_info_maxnum = 2131361813;
    public final static int abc_config_activityDefaultDur = 2131361792;
    public final static int mtrl_btn_anim_duration_ms = 2131361804;
    public final static int abc_config_activityShortDur = 2131361793;
    public final static int typeOfTheftProtection;
    public final static int bottom_sheet_slide_duration = 2131361795;
    public final static int google_play_services_version = 2131361800;
    public final static int design_snackbar_text_max_lines = 2131361798;
    public final static int design_tab_indicator_anim_duration_ms = 2131361799;
    public final static int config_tooltipAnimTime = 2131361797;
    public final static int mtrl_tab_indicator_anim_duration_ms = 2131361811;
    public final static int mtrl_card_anim_duration_ms = 2131361809;
    public final static int hide_password_duration = 2131361801;
    public final static int mtrl_calendar_selection_text_lines = 2131361806;
    public final static int mtrl_calendar_header_orientation = 2131361805;
    public final static int mtrl_calendar_year_selector_span = 2131361807;
    public final static int mtrl_badge_max_character_count = 2131361802;
    public final static int app_bar_elevation_anim_duration = 2131361794;
    public final static int mtrl_btn_anim_delay_ms = 2131361803;
    public final static int mtrl_chip_anim_duration = 2131361810;
    public final static int show_password_duration = 2131361812;
    public final static int mtrl_card_anim_delay_ms = 2131361808;

    static {
        // Assigned in a static block, typeOfTheftProtection is not a compile-time constant:
        // readers fetch it at run time, reading it triggers initialization of this class, and it
        // cannot serve as a switch case label.
        typeOfTheftProtection = 2131361814;
    }

}
