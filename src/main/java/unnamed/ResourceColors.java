package unnamed;

/**
 * Colour ids (R.color).
 */
public final class ResourceColors {
    public static final int darkgrey = R.color.darkgrey;
    public static final int ik_green = R.color.ik_green;
    public static final int ik_orange = R.color.ik_orange;
    public static final int ik_red = R.color.ik_red;
    public static final int soft_white = R.color.soft_white;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int offwhite = R.color.offwhite;
    public static final int textColorPrimary = R.color.textColorPrimary;
    public static final int disabled = R.color.disabled;
}
