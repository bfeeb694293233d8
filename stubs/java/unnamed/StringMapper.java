package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: maps a key to a string.
 */
public interface StringMapper {
    String lookup(String key, String fallback);
}
