/*
 * Lazily cached string preference: the first getValue reads the stored value, or the default, and
 * later calls return the cached copy.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.SharedPreferences;

public final class SharedPrefString {
  public final String key;
  public final PreferenceStore3 preferences;
  public boolean loaded;
  public String cachedValue;
  private final String defaultValue;

  public SharedPrefString(PreferenceStore3 prefs, String prefKey, String defaultValue) {
    this.preferences = prefs;
    Preconditions.checkNotEmpty(prefKey);
    this.key = prefKey;
    this.defaultValue = defaultValue;
  }

  public final String getValue() {
    if (!this.loaded) {
      // The flag is set on the first call, so the store is read once per instance, and a null
      // result is cached like any other value.
      this.loaded = true;
      this.cachedValue = this.preferences.getPreferences().getString(this.key, this.defaultValue);
    }
    
    return this.cachedValue;
  }

  public final void setValue(String newValue) {
    SharedPreferences.Editor editor = this.preferences.getPreferences().edit();
    editor.putString(this.key, newValue);
    editor.apply();
    // apply updates the in-memory preferences at once and writes to disk later, so both the cache
    // and a later first getValue see newValue immediately.
    this.cachedValue = newValue;
  }
}
