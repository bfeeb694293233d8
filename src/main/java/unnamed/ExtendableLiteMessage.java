package unnamed;

/**
 * A lite message that may carry extensions.
 */
public abstract class ExtendableLiteMessage extends LiteMessage {}
