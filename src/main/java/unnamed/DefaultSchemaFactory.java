package unnamed;

/**
 * The schema factory of SchemaRegistry. The app declares no message classes, so no class has a
 * schema here.
 */
public final class DefaultSchemaFactory implements MessageSchemaFactory {

  @Override
  public <T> MessageSchema3<T> createSchema(Class<T> messageType) {
    throw new IllegalArgumentException("No schema for " + messageType.getName());
  }
}
