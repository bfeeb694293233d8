package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the set of executor factories a factory is made for.
 */
public final class ExecutorFactories {
}
