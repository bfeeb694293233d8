package unnamed;

/**
 * Stand-in for an internal of Firebase Analytics, which no registry serves: the database a component is made with.
 */
public interface Database {
}
