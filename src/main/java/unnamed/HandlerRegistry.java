/*
 * Synchronized map from command strings to handlers, offering exact or case-insensitive lookup and
 * bulk removal by handler class.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stores the association between string keys and command specific {@link CommandHandler}s.
 */
public final class HandlerRegistry {

    public final Map<String, CommandHandler> handlers = new HashMap<>();

    /**
     * Registering an existing key replaces its previous handler.
     */
    public synchronized void registerHandler(String number, CommandHandler handler) {
        handlers.put(number, handler);
    }

    public synchronized CommandHandler findHandler(String number, boolean searchCaseInsensitive) {
        if(!searchCaseInsensitive) {
            return handlers.get(number);
        } else {
            // Linear scan; when keys differing only in case exist, such as "LOCK" and "lock",
            // which one is returned depends on HashMap iteration order.
            for(Map.Entry<String, CommandHandler> entry : handlers.entrySet()) {
                if(entry.getKey().equalsIgnoreCase(number)) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }

    public synchronized void removeHandlersOfClass(Class<? extends CommandHandler> handlerClass) {
        Collection<CommandHandler> values = handlers.values();
        Iterator<CommandHandler> iterator = values.iterator();
        while(iterator.hasNext()) {
            CommandHandler next = iterator.next();
            // Exact class match, so handlers of a subclass stay registered. Removing through the
            // values iterator removes the whole map entry.
            if(next.getClass().equals(handlerClass)) {
                iterator.remove();
            }
        }
    }
}
