package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.SharedPreferences;

/**
 * A boolean preference that is read once and then served from memory.
 */
public final class PreferenceBoolean {
	public final String key;
	public final boolean defaultValue;

	public boolean loaded;
	public boolean value;

	public final PreferenceStore3 preferences;

	public PreferenceBoolean(final PreferenceStore3 preferences, final String key, final boolean defaultValue) {
		this.preferences = preferences;
		// The key is validated before it is stored.
		Preconditions.checkNotEmpty(key);
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public final boolean get() {
		// Only the first get() reads storage. Later values come from the cached field.
		if (!this.loaded) {
			this.loaded = true;
			this.value = this.preferences.getPreferences().getBoolean(this.key, this.defaultValue);
		}

		return this.value;
	}

	public final void set(boolean value) {
		final SharedPreferences.Editor editor = this.preferences.getPreferences().edit();
		editor.putBoolean(this.key, value);
		// apply() writes to disk in the background, while the cached value updates at once.
		editor.apply();

		this.value = value;
	}
}
