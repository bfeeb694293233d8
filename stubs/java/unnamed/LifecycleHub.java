package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: counts the components registered and those initialised.
 */
public final class LifecycleHub {
    public int registered;
    public int initialized;

    public void registerComponent() {
        registered++;
    }

    public void markComponentInitialized() {
        initialized++;
    }
}
