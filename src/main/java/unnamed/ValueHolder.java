package unnamed;

/**
 * Anti-spam engine update event: the payload given when the update was started.
 */
public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
