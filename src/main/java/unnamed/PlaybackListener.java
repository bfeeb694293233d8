package unnamed;

/**
 * Callbacks for a playback session; state changes, data and errors each arrive as a Frame.
 */
public interface PlaybackListener {
    void onSessionStarted(Session session);

    void onStateChanged(Frame stateChange);

    void onDataReceived(Frame dataFrame);

    void onError(Frame errorFrame);
}
