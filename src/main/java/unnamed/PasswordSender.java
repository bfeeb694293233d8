package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Lets the user mail the theft-protection password (and PIN) to themselves, through the mail app
 * they choose.
 */
public final class PasswordSender {
    public final Context context;

    public PasswordSender(Context context) {
        this.context = context;
    }

    public void sendPassword(String password) {
        send(context.getString(R.string.theft_instruction_mail_password, password));
    }

    public void sendPasswordAndPin(String password, String pin) {
        send(context.getString(R.string.theft_instruction_mail_password, password) + "\n"
                + context.getString(R.string.theft_instruction_mail_pin, pin));
    }

    public final void send(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.theft_instruction_mail_subject));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
