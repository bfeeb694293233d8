package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: a set of flags read through ProtectionStatusHolder.
 */
public interface ProtectionFlags {
    boolean startScanning();
    boolean isScanning();
    boolean isSupported();
}
