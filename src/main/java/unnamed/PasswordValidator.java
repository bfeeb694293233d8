package unnamed;

import android.content.Context;

public abstract class PasswordValidator {

    public final SettingsScreen policy;

    public PasswordValidator(SettingsScreen policy) {
        this.policy = policy;
    }

    public boolean allowsSubmit(Context context) {return true;}

    public final boolean validate(Context ctx, String password, String confirmPassword) {
        // The checks run in order, so only the first failing rule shows its error: both empty, one
        // empty, mismatch, then format.
        if (password.length() == 0 && confirmPassword.length() == 0) {
            showEmptyPasswordError(ctx, ctx.getString(AppStringIds.error_empty_password));
            return false;
        } else if (password.length() == 0 || confirmPassword.length() == 0) {
            showMissingPasswordError(ctx, ctx.getString(AppStringIds.error_enter_two_passwords));
            return false;
        } else if (!password.equals(confirmPassword)) {
            showMismatchError(ctx, ctx.getString(AppStringIds.error_passwords_not_identical));
            return false;
        } else if (!isValidFormat(password)) {
            showSyntaxError(ctx, ctx.getString(AppStringIds.error_passwords_syntax_incorrect));
            return false;
        } else {
            // Subclasses may refuse submission after all checks pass. The default allows it.
            return allowsSubmit(ctx);
        }
    }

    public final SettingsScreen getPolicy() {
        return policy;
    }

    /**
     * Requires 6 to 15 ASCII letters and digits, with at least one of each. "abc123" passes, while
     * "abcdef" and "abc_12" fail.
     */
    public static boolean isValidFormat(String password) {
        if (password.length() < 6 || password.length() > 15) {
            return false; // Wrong password length
        }
        boolean containsLetter = false, containsDigit = false;
        for (int i = 0; i < password.length(); i++) {
            final char ch = password.charAt(i);
            // Explicit ranges exclude the non-ASCII digits and letters that Character methods
            // would accept.
            final boolean isDigit = '0' <= ch && ch <= '9';
            final boolean isLetter = 'a' <= ch && ch <= 'z' || 'A' <= ch && ch <= 'Z';
            if (!isDigit && !isLetter) {return false;}
            containsLetter = containsLetter || isLetter;
            containsDigit = containsDigit || isDigit;
        }
        return containsDigit && containsLetter;
    }

    public abstract void showMissingPasswordError(Context ctx, String errorMsg);
    public abstract void showEmptyPasswordError(Context ctx, String errorMsg);
    public abstract void showMismatchError(Context ctx, String errorMsg);
    public abstract void showSyntaxError(Context ctx, String errorMsg);

}
