package unnamed;

import android.content.Context;

/**
 * Setup configuration of the MDM flavour.
 */
public final class MdmEngineConfig extends EngineConfig {
    public final Context context;

    public MdmEngineConfig(Context context) {
        this.context = context;
    }
}
