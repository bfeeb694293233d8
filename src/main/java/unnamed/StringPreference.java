package unnamed;

import android.content.Context;

/**
 * String setting whose load and write both go through PreferenceStore.
 */
public final class StringPreference extends ConfigSetting<String> {
    public StringPreference(String key, String defaultValue) {
        super(key, String.class, defaultValue, 0);
    }

    @Override
    public String load(Context context) {
        return PreferenceStore.getString(context, this);
    }

    @Override
    public boolean write(Context context, String value) {
        return PreferenceStore.setString(context, this, value);
    }
}
