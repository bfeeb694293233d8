/*
 * Factory that fetches a Database, Context and Clock from the container and passes them to
 * ComponentBuilder.build in that order.
 */
package unnamed;

import android.content.Context;

public final class ComponentFactory implements Factory {

    public static final Factory INSTANCE = new ComponentFactory();

    @Override
    public final Object create(Components container) {
        return ComponentBuilder.build(
                container.get(Database.class),
                container.get(Context.class),
                container.get(Clock.class));
    }
}
