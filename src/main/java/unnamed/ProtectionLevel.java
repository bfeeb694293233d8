package unnamed;

/**
 * How much protection the current licence allows: ALL with a valid licence, NONE without.
 */
public enum ProtectionLevel {
    ALL,
    NONE
}
