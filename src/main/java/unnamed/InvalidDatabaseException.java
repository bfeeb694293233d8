package unnamed;

/**
 * The virus database file exists but its metadata cannot be read.
 */
public final class InvalidDatabaseException extends RuntimeException {
}
