package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.telnolin.android.commonappcomponents.ObservableKey;
import com.telnolin.android.internal.utils.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Basic Preference Holder
 * 
 * @param <DataType>
 *          The type used to store the value of the preference. Any number
 *          (boolean, long, ...) will be implemented using the pre-boxed class
 *          (e.g. {@link Boolean} for boolean).
 */
public abstract class BasePreference<DataType> extends RelativeLayout {
  public final ObservableKey<DataType, ?> observableKey;
  public final Class<?> valueType;
  public final Class<? extends Dialog> protectionDialogClass;
  public final String preferenceKey;
  /**
   * This can get and set explicitly from any class, to not have to define this
   * in the xml.
   */
  public boolean protectionRequired = true;

  @SuppressWarnings("unchecked")
  public BasePreference(Context context, AttributeSet attrs, int layoutResourceId, Class<?> valueType) {
    super(context, attrs);
    this.valueType = valueType;

    // Read preference protection dialog
    String packageAndClassName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto",
      "preference_protection");
    if (packageAndClassName == null) {
      protectionDialogClass = null;
    } else {
      try {
        protectionDialogClass = (Class<Dialog>) Class.forName(packageAndClassName);
      } catch (Exception e) {
        Log.e("Could not find protection dialog class " + packageAndClassName, e);
        throw new RuntimeException("Could not instantiate IkarusPreference");
      }
    }

    // Inflate layout
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(layoutResourceId, this);

    // Fetch key symbol path and find field for it
    preferenceKey = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "preference_key");
    if (preferenceKey == null) {
      throw new RuntimeException("Attribute preference_key not found");
    }
    observableKey = getKey();

    // Check if we want to ignore the readonly flag
    String ignoreReadonly = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto",
      "preference_ignore_readonly");
    // Only a case-insensitive "true" sets this.
    boolean changeable = (ignoreReadonly != null && !ignoreReadonly.isEmpty() && Boolean.parseBoolean(ignoreReadonly));

    // Disable preference if not changeable
    boolean canUserChangePreferences = context.getResources().getBoolean(ResourceBools.can_user_change_preferences);
    // Enabled when the attribute overrides read-only or the resource lets users change
    // preferences.
    changeable = changeable || canUserChangePreferences;
    setEnabled(changeable);
  }

  private ObservableKey<DataType, ?> getKey() {
    try {
      @SuppressWarnings("unchecked")
      final ObservableKey<DataType, ?> key = (ObservableKey<DataType, ?>) getKeyField().get(
        BasePreference.this);
      return key;
    } catch (Exception e) {
      throw new RuntimeException("Could not access field for " + preferenceKey, e);
    }
  }

  private Field getKeyField() {
    // Split key into class name and field name
    String[] parts = preferenceKey.split("#");
    if (parts.length != 2) {
      throw new RuntimeException(preferenceKey + " is not correctly separated by one '#'");

    }
    String className = parts[0];
    String fieldName = parts[1];

    // Fetch field
    Field field;
    try {
      field = Class.forName(className).getDeclaredField(fieldName);
    } catch (Exception e) {
      throw new RuntimeException("Could not find field for " + preferenceKey, e);
    }
    return field;
  }

  /**
   * Refresh the view so that it contains the current value, based on the
   * already determined protectionRequired.
   */
  public abstract void refreshView();

  /**
   * Reload the value from preferences, and refresh the view. Do not cause
   * additional protection dialogs.
   */
  public final void refreshSilently() {
    // Lets a save triggered by refreshView skip the protection dialog once.
    protectionRequired = false;

    refreshView();
  }

  /**
   * Set the preference's value explicitly.
   * 
   * @param value
   *          the value to store
   */
  public final void setValue(final DataType value) {
    // Stores directly without a dialog and re-arms protection for the next user save.
    protectionRequired = true;
    observableKey.setValue(value);
  }

  /**
   * Reload the value from preferences, and additionally cause protection
   * dialogs.
   */
  public final void refresh() {
    protectionRequired = true;

    refreshView();
  }

  /**
   * Protects the storing of the given value using a protection dialog (if need
   * be).
   * 
   * @param value
   *          the value to store
   * @return true if the value has been stored synchronously, false if it will
   *         be stored asynchronously or not at all.
   */
  public final boolean saveValue(DataType value) {
    // With a dialog class configured, the value is never stored here. Storing is left to the
    // dialog, which receives the value.
    if (protectionDialogClass == null) {
      // Just save
      observableKey.setValue(value);
      return true;

    } else {
      try {
        if (protectionRequired) {
          // The dialog class needs a public (BasePreference, Object) constructor. Otherwise the
          // failure is only logged.
          Constructor<? extends Dialog> constructor = protectionDialogClass.getConstructor(BasePreference.class,
            Object.class);
          Object instance = constructor.newInstance(BasePreference.this, value);
          Dialog dialog = (Dialog) instance;
          dialog.show();
        }
        // Re-armed even when no dialog was shown, so only one save is skipped after
        // refreshSilently.
        protectionRequired = true;

      } catch (Exception e) {
        Log.e("Could not create protection dialog", e);
      }
      return false;
    }
  }

  public final boolean getBooleanValue() {
    // Compared against the primitive class, so subclasses must pass boolean.class, not
    // Boolean.class.
    if (!valueType.equals(boolean.class)) {
      throw new IllegalArgumentException("Wrong data type");
    }
    Boolean value = (Boolean) observableKey.getValue();
    // Unboxing a null stored value throws NullPointerException.
    return value;
  }

  public final String getKeyName() {
    return preferenceKey;
  }

  public final long getLongValue() {
    if (!valueType.equals(long.class)) {
      throw new IllegalArgumentException("Wrong data type");
    }
    return (Long) observableKey.getValue();
  }
}
