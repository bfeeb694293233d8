/*
 * Checks a PIN that was typed twice, reporting the first rule that fails through an abstract show
 * method that each subclass implements, and hands the result to onPinValid when all rules pass.
 * The rules run in this order: both fields empty, one field empty, PINs differ, wrong syntax, PIN
 * already in use.
 */
package unnamed;

import android.content.Context;

public abstract class PinEntryValidator
{
    public final SettingsScreen pinStore;

    public PinEntryValidator(SettingsScreen storage)
    {
        pinStore = storage;
    }

    /**
     * Accepts 6 to 15 characters, ASCII letters and digits only, with at least one of each. For
     * example, "abc123" passes, "abcdef" fails for lacking a digit, and "abc-123" fails on the
     * '-'.
     */
    public static boolean isValidPin(String pin) {
        if (pin.length() < 6 || pin.length() > 15)
            return false;

        boolean sawInt = false, sawString = false;

        for (int i = 0; i < pin.length(); i++) {
            char ch = pin.charAt(i);
            boolean isChar = (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
            boolean isInt = (ch >= '0' && ch <= '9');

            if (!isChar && !isInt)
                return false;

            if (isChar)
                sawString = true;
            if (isInt)
                sawInt = true;
        }

        return sawInt && sawString;
    }

    public final boolean validatePins(Context context, String pin, String pinRepeat) {
        if (pin.length() == 0 && pinRepeat.length() == 0) {
            showEmptyError(context, context.getString(R.string.error_empty_pin));
            return false;
        } else if (pin.length() == 0 || pinRepeat.length() == 0) {
            showEnterTwoPinsError(context, context.getString(R.string.error_enter_two_pins));
            return false;
        } else if (!pin.equals(pinRepeat)) {
            showMismatchError(context, context.getString(R.string.error_pins_not_identical));
            return false;
        } else if (!isValidPin(pin)) {
            showSyntaxError(context, context.getString(R.string.error_pins_syntax_incorrect));
            return false;
        }

        // Runs only for a matching, well-formed PIN, and uses a message source different from the
        // other errors.
        if (ProtectionState.isPinInUse(context, pin)) {
            showPinInUseError(context, TheftProtectionText.getInstance().getPinInUseMessage());
            return false;
        }

        return onPinValid(context);
    }

    public abstract void showEmptyError(Context context, String message);

    public abstract void showSyntaxError(Context context, String message);

    public abstract void showEnterTwoPinsError(Context context, String message);

    public abstract void showMismatchError(Context context, String message);

    public abstract void showPinInUseError(Context context, String message);

    /**
     * Reached only after every check passes; the default accepts, and its result becomes the
     * result of validatePins.
     */
    public boolean onPinValid(Context context) {
        return true;
    }

    public final SettingsScreen getPinStore() {
        return pinStore;
    }
}
