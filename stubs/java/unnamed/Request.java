package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: consent settings waiting to be applied.
 */
public final class Request {
    public final int priority;

    public Request(int priority) {
        this.priority = priority;
    }
}
