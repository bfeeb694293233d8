/*
 * Reacts to password validation failures by shaking input fields and showing the message through
 * the host's activity. Empty, syntax and missing-password errors shake both the password and the
 * confirmation field. A mismatch shakes only the confirmation field. Field views come from
 * PasswordHelper using the inherited policy, and each shake loads its own animation.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class ErrorShakePresenter extends PasswordValidator {
    public final SettingsScreen host;

    public ErrorShakePresenter(final SettingsScreen host) {
        super(host);
        this.host = host;
    }

    @Override
    public void showEmptyPasswordError(final Context context,
                                       final String message) {
        this.shakePrimary();
        this.shakeSecondary();
        this.getActivity().showMessage(message);
    }

    @Override
    public void showSyntaxError(final Context context, final String message) {
        this.shakePrimary();
        this.shakeSecondary();
        this.getActivity().showMessage(message);
    }

    @Override
    public void showMissingPasswordError(final Context context,
                                         final String message) {
        this.shakePrimary();
        this.shakeSecondary();
        this.getActivity().showMessage(message);
    }

    @Override
    public void showMismatchError(final Context context, final String message) {
        // Only the confirmation field is animated for a mismatch.
        this.shakeSecondary();
        this.getActivity().showMessage(message);
    }

    public final BaseActivity getActivity() {
        // The cast requires the host screen to sit in a BaseActivity; any other activity throws
        // ClassCastException.
        return (BaseActivity) this.host.getActivity();
    }

    public final Animation getShakeAnimation() {
        // A new Animation is loaded on each call, so the two fields never share one animation
        // instance.
        return AnimationUtils.loadAnimation(this.getActivity(), AnimIds.shake);
    }

    public final void shakePrimary() {
        final View editText = PasswordHelper
                .getPasswordField(this.getPolicy());
        editText.startAnimation(this.getShakeAnimation());
    }

    public final void shakeSecondary() {
        final View editText = PasswordHelper
                .getConfirmationField(this.getPolicy());
        editText.startAnimation(this.getShakeAnimation());
    }
}
