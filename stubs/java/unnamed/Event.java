package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: a listener that a measurement event is handed to.
 */
public interface Event {
    void onEvent(String name, String origin);
}
