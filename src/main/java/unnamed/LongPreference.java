package unnamed;

import android.content.Context;

/**
 * Long setting whose load and write both go through PreferenceStore.
 */
public final class LongPreference extends ConfigSetting<Long> {
    public LongPreference(String key, long defaultValue, int flags) {
        super(key, long.class, defaultValue, flags);
    }

    @Override
    public Long load(Context context) {
        return PreferenceStore.getLong(context, this);
    }

    @Override
    public boolean write(Context context, Long value) {
        return PreferenceStore.setLong(context, this, value);
    }
}
