package unnamed;

/**
 * A failure carrying only a detail message.
 */
public final class StringFailure extends MessageBase {
    public StringFailure(String detailMessage) {
        super(detailMessage);
    }
}
