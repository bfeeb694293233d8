package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: compares strings, null equal to null.
 */
public final class StringUtil {
    public static boolean equalsSafely(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
