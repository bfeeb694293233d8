package unnamed;

/**
 * Stand-in for an internal of the data transport runtime, which no registry serves: the origin of a logged request.
 */
public enum Origin {
    DEFAULT
}
