package unnamed;

/**
 * What a TypeRegistry knows of one message type.
 */
public interface TypeHandler {}
