package unnamed;

import android.content.Context;
import android.widget.EditText;

public final class PinFieldHelper {
	/**
	 * Clears the confirmation field first, then the PIN field.
	 */
	public static void clearPinFields(SettingsScreen settingsScreen) {
		getConfirmPinEditText(settingsScreen).setText("");
		getPinEditText(settingsScreen).setText("");
	}

	public static EditText getPinEditText(SettingsScreen settingsScreen) {
		return (EditText) settingsScreen.findViewById(ResourceIds.editTextPin);
	}

	public static EditText getConfirmPinEditText(SettingsScreen settingsScreen) {
		return (EditText) settingsScreen.findViewById(ResourceIds.editTextPin2);
	}

	/**
	 * Surrounding whitespace is ignored, so " 1234 " yields "1234".
	 */
	public static String getPinText(SettingsScreen settingsScreen) {
		return getPinEditText(settingsScreen).getText().toString().trim();
	}

	public static String getConfirmPinText(SettingsScreen settingsScreen) {
		return getConfirmPinEditText(settingsScreen).getText().toString().trim();
	}

	/**
	 * The validator supplies both the screen to read from and the validation rules. Its result is
	 * returned unchanged.
	 */
	public static boolean checkPin(Context context, final PinEntryValidator handler) {
		final SettingsScreen settingsScreen = handler.getPinStore();

		final boolean pinValidationResult = handler.validatePins(
				context,
				getPinText(settingsScreen),
				getConfirmPinText(settingsScreen));

		return pinValidationResult;
	}
}
