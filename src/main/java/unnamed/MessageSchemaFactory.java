package unnamed;

/**
 * Creates the schema of a message class.
 */
public interface MessageSchemaFactory {

  <T> MessageSchema3<T> createSchema(Class<T> messageType);
}
