package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A password prompt. Subclasses supply the message text and the correct-password and cancel hooks.
 */
public class PasswordDialog extends Dialog {
    public PasswordDialog(final Context context) {
        super(context);
        setContentView(LayoutResources.password_dialog);
        // Not cancelable, so the back key or an outside tap cannot skip the check. Only OK or
        // Cancel close the dialog.
        setCancelable(false);

        getTitleTextView().setText(getTitleText());
        geMessageTextView().setText(getMessageText());
        // The message view is hidden when the text is null or empty, which is the default.
        geMessageTextView().setVisibility(getMessageText() != null && !getMessageText().isEmpty() ? View.VISIBLE : View.GONE);

        getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText passwordEditText = (EditText) findViewById(ResourceIds.editTextPassword);
                if (passwordEditText != null) {
                    // Surrounding whitespace is trimmed before the password is checked.
                    String passwordFromEditText = passwordEditText.getText().toString().trim();

                    if (ProtectionState.checkPassword(context, passwordFromEditText)) {
                        // The hook runs before the dialog is dismissed.
                        onCorrectPasswordEntered();
                        dismiss();
                    } else {
                        // On a wrong password the field shakes, is cleared and is refocused, and
                        // the dialog stays open.
                        Animation shake = AnimationUtils.loadAnimation(context, AnimIds.shake);
                        passwordEditText.startAnimation(shake);
                        passwordEditText.setText("");
                        passwordEditText.requestFocus();
                    }
                }
            }
        });

        ((Button) findViewById(ViewIds.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reverses that order: the dialog is dismissed first, then the hook runs.
                PasswordDialog.this.dismiss();
                onCancelClicked();
            }
        });
    }

    private String getTitleText() {
        return TheftProtectionText.getInstance().getTitle();
    }

    public TextView getTitleTextView() {
        return (TextView) findViewById(ViewIds.passwordDialogTitle);
    }

    public String getMessageText() {
        return "";
    }

    public TextView geMessageTextView() {
        return (TextView) findViewById(ViewIds.passwordDialogMessage);
    }

    public Button getOkButton() {
        return (Button) findViewById(ViewIds.btnOk);
    }

    public void onCorrectPasswordEntered() {
    }

    public void onCancelClicked() {
    }
}
