package unnamed;

import android.content.Context;

/**
 * Asks for the theft-protection password and, when it is right, resets the theft protection and
 * refreshes the screen.
 */
public final class SetupDialog extends PasswordDialog {
    public final TheftProtectionFragment screen;

    public SetupDialog(Context context, TheftProtectionFragment screen) {
        super(context);
        this.screen = screen;
    }

    @Override
    public void onCorrectPasswordEntered() {
        TheftProtectionReset.resetTheftProtection(getContext());
        screen.updateUi();
    }
}
