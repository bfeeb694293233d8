package unnamed;

/**
 * Stand-in for an internal of Firebase (common), which no registry serves: a registered listener's handle.
 */
public interface ListenerHandle {
}
