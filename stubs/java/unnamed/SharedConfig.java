package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the default flags behind ReadyGate; without a flag service, off.
 */
public final class SharedConfig implements ReadyState {
    @Override
    public boolean isReady() {
        return false;
    }
}
