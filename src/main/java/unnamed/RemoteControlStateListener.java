package unnamed;

/**
 * Told by RemoteControlState when remote control gets configured (its PIN is saved) or loses its PIN.
 */
public interface RemoteControlStateListener {
    void onConfigured();

    void onUnconfigured();
}
