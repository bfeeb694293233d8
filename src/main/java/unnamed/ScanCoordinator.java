package unnamed;

/**
 * Connects one listener to the scan engine's events while its owner is shown: start registers it
 * with Ikarus, stop removes it.
 */
public final class ScanCoordinator {

    /**
     * The scan events, as ScanEventListener declares them; kept for MainScreen, which names this
     * type.
     */
    public interface ScanListener extends ScanEventListener {
    }

    private final ScanEventListener listener;

    public ScanCoordinator(ScanEventListener listener) {
        this.listener = listener;
    }

    public void start() {
        Ikarus.addScanStateListener(listener);
    }

    public void stop() {
        Ikarus.removeScanStateListener(listener);
    }
}
