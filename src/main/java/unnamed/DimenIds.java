package unnamed;

/**
 * Integer ids for dimension resources. Each value has to match the id in the app's resource table,
 * or a lookup gets the wrong dimension.
 */
public final class DimenIds {
    /**
     * This field and the others given a literal at declaration are compile-time constants, so
     * javac copies the value into each class that reads it. Changing one means rebuilding those
     * classes too.
     */
    public static final int compat_button_inset_horizontal_material = 2131165271;
    public static final int compat_button_inset_vertical_material = 2131165272;
    public static final int compat_button_padding_horizontal_material = 2131165273;
    public static final int compat_button_padding_vertical_material = 2131165274;
    public static final int compat_control_corner_material = 2131165275;
    public static final int compat_notification_large_icon_max_height = 2131165276;
    public static final int compat_notification_large_icon_max_width = 2131165277;
    /**
     * These six are assigned in the static block instead, so they are not constant expressions.
     * Callers read them at run time rather than inlining them.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;
    public static final int item_touch_helper_max_drag_scroll_per_frame;
    public static final int item_touch_helper_swipe_escape_max_velocity;
    public static final int item_touch_helper_swipe_escape_velocity;
    public static final int notification_action_icon_size = 2131165555;
    public static final int notification_action_text_size = 2131165556;
    public static final int notification_big_circle_margin = 2131165557;
    public static final int notification_content_margin_start = 2131165558;
    public static final int notification_large_icon_height = 2131165559;
    public static final int notification_large_icon_width = 2131165560;
    public static final int notification_main_column_padding_top = 2131165561;
    public static final int notification_media_narrow_margin = 2131165562;
    public static final int notification_right_icon_size = 2131165563;
    public static final int notification_right_side_padding_top = 2131165564;
    public static final int notification_small_icon_background_padding = 2131165565;
    public static final int notification_small_icon_size_as_large = 2131165566;
    public static final int notification_subtext_size = 2131165567;
    public static final int notification_top_pad = 2131165568;
    public static final int notification_top_pad_large_text = 2131165569;
    static {
        fastscroll_default_thickness = 2131165330;
        fastscroll_margin = 2131165331;
        fastscroll_minimum_range = 2131165332;
        item_touch_helper_max_drag_scroll_per_frame = 2131165340;
        item_touch_helper_swipe_escape_max_velocity = 2131165341;
        item_touch_helper_swipe_escape_velocity = 2131165342;
    }
}
