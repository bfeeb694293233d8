package unnamed;

/**
 * Stand-in for an internal of the data transport runtime, which no registry serves: the store a context component is made with.
 */
public interface ComponentStore {
}
