package unnamed;

/**
 * Stand-in for an internal of the data transport runtime, which no registry serves: where a transport context sends its events.
 */
public interface Target {
}
