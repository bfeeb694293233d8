package unnamed;

/**
 * Stand-in for an internal of Firebase Analytics, which no registry serves: the component container a factory asks for the components it needs.
 */
public interface Components {
    <T> T get(Class<T> type);
}
