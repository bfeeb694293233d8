package unnamed;

import android.content.Context;

/**
 * Stand-in for an internal of the data transport runtime, which no registry serves: a component made from a context and a store.
 */
public final class ContextComponent {
    public final Context context;
    public final ComponentStore store;

    public ContextComponent(Context context, ComponentStore store) {
        this.context = context;
        this.store = store;
    }
}
