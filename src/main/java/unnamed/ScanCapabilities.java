/*
 * Declares three yes-or-no queries about scanning that implementers answer.
 */
package unnamed;

public interface ScanCapabilities {
    boolean isSupported();

    boolean isScanning();

    boolean isAvailable();
}
