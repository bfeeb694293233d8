/*
 * Boolean-typed ConfigSetting whose load and write both delegate to PreferenceStore, passing this
 * setting along so the store can use its key and default value.
 */
package unnamed;

import android.content.Context;

public final class BooleanSetting extends ConfigSetting<Boolean> {
    public BooleanSetting(String key, boolean default_val) {
        super(key, boolean.class, default_val, 0);
    }

    @Override
    public Boolean load(Context ctx) {
        return PreferenceStore.getBoolean(ctx, this);
    }

    @Override
    public boolean write(Context ctx, Boolean val) {
        return PreferenceStore.setBoolean(ctx, this, val);
    }

}
