package unnamed;

import android.content.Context;

/**
 * Stand-in for an internal of Firebase Analytics, which no registry serves: builds the measurement runtime from its parts.
 */
public final class ComponentBuilder {
    public static Object build(Database database, Context context, Clock clock) {
        return new AppComponent(context);
    }
}
