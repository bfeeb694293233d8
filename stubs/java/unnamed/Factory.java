package unnamed;

/**
 * Stand-in for an internal of Firebase Analytics, which no registry serves: makes a component from the container's other components.
 */
public interface Factory {
    Object create(Components container);
}
