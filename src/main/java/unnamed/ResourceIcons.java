package unnamed;

/**
 * Drawable ids (R.drawable).
 */
public final class ResourceIcons {
    public static final int circular_progress_bar_green = R.drawable.circular_progress_bar_green;
    public static final int circular_progress_bar_orange = R.drawable.circular_progress_bar_orange;
    public static final int circular_progress_bar_red = R.drawable.circular_progress_bar_red;
    public static final int icon_check = R.drawable.icon_check;
    public static final int icon_exclamation = R.drawable.icon_exclamation;
    public static final int icon_monitoring = R.drawable.icon_monitoring;
    public static final int icon_permission = R.drawable.icon_permission;
    public static final int icon_warning = R.drawable.icon_warning;
    public static final int status_infected = R.drawable.status_infected;
    public static final int notify_update = R.drawable.notify_update;
    public static final int logo_ikarus_white = R.drawable.logo_ikarus_white;
    public static final int warning_green = R.drawable.warning_green;
    public static final int warning_red = R.drawable.warning_red;
    public static final int warning_orange = R.drawable.warning_orange;
    public static final int warning_green_white_bg = R.drawable.warning_green_white_bg;
    public static final int warning_red_white_bg = R.drawable.warning_red_white_bg;
    public static final int warning_orange_white_bg = R.drawable.warning_orange_white_bg;
    public static final int icon_file_infection = R.drawable.icon_file_infection;
    public static final int icon_visibility = R.drawable.icon_visibility;
    public static final int icon_visibility_off = R.drawable.icon_visibility_off;
    public static final int notification_app_scan_cancel = R.drawable.notification_app_scan_cancel;
    public static final int notification_infection_found = R.drawable.notification_infection_found;
    public static final int progress_bar_good = R.drawable.progress_bar_good;
    public static final int progress_bar_bad = R.drawable.progress_bar_bad;
}
