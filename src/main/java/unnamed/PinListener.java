package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Reports PIN errors by shaking the PIN fields of the screen and showing the message in a
 * dialog.
 */
public final class PinListener extends PinEntryValidator {

    public PinListener(SettingsScreen screen) {
        super(screen);
    }

    @Override
    public void showEmptyError(Context context, String message) {
        shakePin(context);
        shakeConfirmPin(context);
        showMessage(context, message);
    }

    @Override
    public void showSyntaxError(Context context, String message) {
        shakePin(context);
        shakeConfirmPin(context);
        showMessage(context, message);
    }

    @Override
    public void showEnterTwoPinsError(Context context, String message) {
        shakePin(context);
        shakeConfirmPin(context);
        showMessage(context, message);
    }

    /**
     * A mismatch shakes only the confirmation field.
     */
    @Override
    public void showMismatchError(Context context, String message) {
        shakeConfirmPin(context);
        showMessage(context, message);
    }

    @Override
    public void showPinInUseError(Context context, String message) {
        shakePin(context);
        shakeConfirmPin(context);
        showMessage(context, message);
    }

    public static void showMessage(Context context, String message) {
        DialogUtils.showInfoDialog(context, null, message, false);
    }

    public static Animation getShakeAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.shake);
    }

    public final void shakePin(Context context) {
        PinFieldHelper.getPinEditText(getPinStore()).startAnimation(getShakeAnimation(context));
    }

    public final void shakeConfirmPin(Context context) {
        PinFieldHelper.getConfirmPinEditText(getPinStore()).startAnimation(getShakeAnimation(context));
    }
}
