package unnamed;

import android.content.Context;

/**
 * Called with a context, builder and registry to configure components.
 */
@Deprecated
public interface Initializer {

    void initialize(Context context, GlideComponent builder, ComponentRegistry registry);
}
