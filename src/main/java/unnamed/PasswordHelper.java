package unnamed;

import android.content.Context;
import android.widget.EditText;

/**
 * Reads the password and confirmation fields of a password screen and checks them with a
 * validator.
 */
public final class PasswordHelper {

    public static EditText getPasswordField(SettingsScreen settingsScreen) {
        return (EditText) settingsScreen.findViewById(ResourceIds.editTextPassword);
    }

    public static EditText getConfirmationField(SettingsScreen settingsScreen) {
        return (EditText) settingsScreen.findViewById(ResourceIds.editTextPassword2);
    }

    public static String getPassword(SettingsScreen settingsScreen) {
        return getPasswordField(settingsScreen).getText().toString();
    }

    /**
     * The validator supplies both the screen to read from and the rules; its result is returned
     * unchanged.
     */
    public static boolean validatePassword(Context context, PasswordValidator validator) {
        SettingsScreen settingsScreen = validator.getPolicy();
        return validator.validate(context, getPassword(settingsScreen), getConfirmationField(settingsScreen).getText().toString());
    }
}
