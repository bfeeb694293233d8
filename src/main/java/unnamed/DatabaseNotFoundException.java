package unnamed;

/**
 * There is no virus database file yet.
 */
public final class DatabaseNotFoundException extends RuntimeException {
}
