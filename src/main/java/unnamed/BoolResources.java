package unnamed;

public final class BoolResources {
    public static final int portrait_only = R.bool.portrait_only;
    public static final int multi_pane = R.bool.multi_pane;
}
