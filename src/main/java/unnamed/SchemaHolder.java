/*
 * Keeps one full and one lite MessageSchema2, each built once when the class loads. The full one
 * is created reflectively by class name.
 */
package unnamed;

public final class SchemaHolder {
  public static final MessageSchema2 fullSchema = loadFullSchema();
  public static final MessageSchema2 liteSchema = new MessageSchema2();
  
  public static MessageSchema2 getFullSchema() {
    return fullSchema;
  }
  
  public static MessageSchema2 getLiteSchema() {
    return liteSchema;
  }
  
  // Returns null when the full protobuf runtime is not on the classpath.
  private static MessageSchema2 loadFullSchema() {
    try {
      return (MessageSchema2)Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor().newInstance();
    } catch (Exception e) {}
    return null;
  }
}
