package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the default flags behind ProtectionStatusHolder; without a flag service, off.
 */
public final class ProtectionStateFactory implements ProtectionFlags {
    @Override
    public boolean startScanning() {
        return true;
    }

    @Override
    public boolean isScanning() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
