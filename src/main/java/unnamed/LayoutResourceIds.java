package unnamed;

/**
 * Layout ids (R.layout).
 */
public final class LayoutResourceIds {
    public static final int create_pin_later_screen = R.layout.create_pin_later_screen;
    public static final int theft_protection_screen = R.layout.theft_protection_screen;
}
