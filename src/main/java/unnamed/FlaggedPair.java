package unnamed;

/**
 * Immutable holder of two untyped values and a flag. Callers must cast first and second
 * themselves.
 */
public final class FlaggedPair {
    public final Object first;
    public final Object second;
    public final boolean flagged;

    public FlaggedPair(Object first, Object second, boolean flagged) {
        this.first = first;
        this.second = second;
        this.flagged = flagged;
    }

    public Object getFirst() {
        return this.first;
    }

    public Object getSecond() {
        return this.second;
    }

    public boolean isFlagged() {
        return this.flagged;
    }
}
