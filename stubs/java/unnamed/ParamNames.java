package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the param names that the tagged logger shows with their tags; none
 * are known here.
 */
public final class ParamNames {
    public static final String[] KEYS = {};
    public static final String[] TAGS = {};
}
