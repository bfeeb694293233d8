/*
 * A process-wide cache from message class to schema. getSchema returns the cached schema or
 * creates one with DefaultSchemaFactory and publishes it through putIfAbsent. Two racing threads
 * may both create a schema, but both get back the one stored first.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final  class  SchemaRegistry {
    public static final  SchemaRegistry DEFAULT_INSTANCE =  new SchemaRegistry();
    /** Gets a singleton instance of the registry. */
    public static  SchemaRegistry getInstance()  {
        return DEFAULT_INSTANCE;
    }
    
    public final  ConcurrentMap<Class<?>, MessageSchema3<?>>
            schemaCache =  new ConcurrentHashMap<>();
    public final  MessageSchemaFactory
            schemaFactory;
    
    @SuppressWarnings("unchecked")
    public final <T>  MessageSchema3<T>  getSchema(Class<T> messageType)  {
        Utf8Charsets.checkNotNull(messageType, "messageType");
        MessageSchema3<T> schema = (MessageSchema3<T>) schemaCache.get(messageType);
        if (schema != null) {
            return schema;
        }
        
        schema = schemaFactory.createSchema(messageType);
        Utf8Charsets.checkNotNull(messageType, "messageType");
        Utf8Charsets.checkNotNull(schema, "schema");
        // If another thread stored a schema first, that instance is returned and this one is
        // discarded, so each class keeps a single schema.
        MessageSchema3<?> previous = schemaCache.putIfAbsent(messageType, schema);
        return previous != null ? (MessageSchema3<T>) previous : schema;
    }
    
    public SchemaRegistry() {
        
        this.schemaFactory = new DefaultSchemaFactory();
    }
}
