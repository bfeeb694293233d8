/*
 * Integer-typed ConfigSetting that passes its name, int.class and two int values to the parent,
 * then reads and writes through PreferenceStore's int accessors.
 */
package unnamed;

import android.content.Context;

public final class IntegerPreference extends ConfigSetting<Integer> {
    public IntegerPreference(String str, int i, int i2) {
        super(str, int.class, i, i2);
    }

    @Override // unnamed.ConfigSetting
    public Integer load(Context context) {
        return PreferenceStore.getInt(context, this);
    }

    @Override // unnamed.ConfigSetting
    public boolean write(Context context, Integer integer) {
        // The boolean from PreferenceStore.setInt is passed back unchanged.
        return PreferenceStore.setInt(context, this, integer);
    }
}
