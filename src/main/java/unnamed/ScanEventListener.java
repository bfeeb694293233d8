package unnamed;

/**
 * Listener of the scan engine's events (registered with Ikarus.addScanStateListener, or through a
 * ScanCoordinator). Each event carries a FlaggedPair: the scan trigger or progress first, the
 * affected infection (AppScanInfo) second. A finished event is flagged when the scan was
 * cancelled.
 */
public interface ScanEventListener {
    void onScanStarted(FlaggedPair event);

    void onScanProgress(FlaggedPair event);

    void onScanFinished(FlaggedPair event);

    void onInfectionFound(FlaggedPair event);

    void onInfectionRemoved(FlaggedPair event);

    /** An infection's state changed, e.g. it was ignored or no longer ignored. */
    void onInfectionChanged(FlaggedPair event);
}
