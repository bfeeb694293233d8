package unnamed;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

/**
 * Finds the command in a received SMS and runs its handler on the handler's thread. A command SMS
 * is the keyword followed by the remote-control PIN, e.g. "lock 1234".
 */
public final class CommandDispatcher {
    public static Handler handler;

    public static void setHandler(Handler handler) {
        CommandDispatcher.handler = handler;
    }

    public static void dispatch(SmsCommandFilter sms) {
        final Context context = ResetSmsController.context;
        String sender = sms.getSender();
        String message = sms.getMessage();
        if (sender == null || message == null) {
            return;
        }
        SmsResetFilter filter = ResetSmsController.filter;
        if (filter != null && !filter.onSmsReceived(context, sender, message)) {
            return;
        }
        String[] words = message.trim().split("\\s+");
        if (words.length != 2) {
            return;
        }
        final CommandHandler command = ResetSmsController.registry.findHandler(words[0], true);
        if (command == null) {
            return;
        }
        if (!RemoteControlState.checkPin(context, words[1])) {
            Log.w("Remote command with wrong PIN ignored");
            return;
        }
        if (TheftProtectionStorage.USE_RC_WHITELIST.getValue() && !WhitelistStore.getInstance().isNumberInWhitelist(new PhoneNumber(sender))) {
            Log.w("Remote command from a number not on the whitelist ignored");
            return;
        }
        Log.i("Remote command received: " + words[0]);
        CommandHandler.setReplyAddress(context, sender);
        handler.post(new Runnable() {
            @Override
            public void run() {
                command.execute(context);
            }
        });
    }
}
