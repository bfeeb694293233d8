package unnamed;

public final class MenuIds {
    public static final int menu_main_screen = R.menu.menu_main_screen;
}
