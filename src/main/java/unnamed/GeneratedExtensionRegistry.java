/*
 * Holds protobuf-lite generated extensions in a map keyed by containing-type default instance and
 * field number, and findExtensionByNumber reads from that map. Two static caches are filled lazily
 * with double-checked locking. getCachedRegistry publishes the shared empty instance.
 * getFullRegistry builds its registry once through ExtensionRegistryLoader.load.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite.GeneratedExtension;
import com.google.protobuf.MessageLite;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final  class  GeneratedExtensionRegistry {
    /**
     * Volatile so that the unlocked first read in the double-checked getters only ever sees a
     * fully constructed registry.
     */
    public static volatile  GeneratedExtensionRegistry cachedRegistry;
    public static volatile  GeneratedExtensionRegistry cachedFullRegistry;
    // extensions keyed by containing type and field number
    public final  Map<ExtensionKey, GeneratedExtension<?,
            ?>> extensionsByKey;
    /**
     * Backed by Collections.emptyMap, so every lookup on it returns null.
     */
    public static final  GeneratedExtensionRegistry emptyInstance =  new GeneratedExtensionRegistry(true);
    
    public static  GeneratedExtensionRegistry getCachedRegistry()  {
        GeneratedExtensionRegistry result = cachedRegistry;
        if (result == null) {
          synchronized (GeneratedExtensionRegistry.class) {
            // Re-read under the lock so that two threads racing past the first null check do not
            // both assign.
            result = cachedRegistry;
            if (result == null) {
              cachedRegistry = result =  emptyInstance;
            }
          }
        }
        return result;
    }
    
    public static  GeneratedExtensionRegistry getFullRegistry()  {
        GeneratedExtensionRegistry result = cachedFullRegistry;
        if (result == null) {
          synchronized (GeneratedExtensionRegistry.class) {
            result = cachedFullRegistry;
            if (result == null) {
              cachedFullRegistry = result =ExtensionRegistryLoader.load(GeneratedExtensionRegistry.class);
            }
          }
        }
        return result;
    }
    
    public GeneratedExtensionRegistry() {
        
        this.extensionsByKey =  new HashMap<ExtensionKey, GeneratedExtension<?,
          ?>>();
        
    }
    
    public GeneratedExtensionRegistry(
            boolean empty) {
        // The flag's value is ignored; the parameter only selects this empty, read-only variant.
        this.extensionsByKey =  Collections.emptyMap();
        
    }
    
    @SuppressWarnings("unchecked")
    public final <ContainingType extends MessageLite>  GeneratedExtension<ContainingType,
            ?>  findExtensionByNumber(ContainingType containingTypeDefaultInstance,int number)  {
        // HashMap.get returns null when no extension is stored for this type and number, so
        // callers must handle null.
        return ( GeneratedExtension<ContainingType, ?>)
                extensionsByKey.get(
                        new ExtensionKey(containingTypeDefaultInstance, number));
    }
}
