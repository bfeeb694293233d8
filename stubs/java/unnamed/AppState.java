package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the app's state as the measurement sees it.
 */
public interface AppState {
}
