package unnamed;

import android.content.Context;

/**
 * A remote command received by SMS. ResetSmsController registers one per keyword; the
 * CommandDispatcher runs execute when an SMS with that keyword and the right PIN arrives.
 */
public abstract class CommandHandler {
    public static final String PREFERENCES_NAME = "remote_control";
    public static final String KEY_REPLY_ADDRESS = "reply_address";

    public abstract void execute(Context context);

    /**
     * The number the last accepted command came from; answers go there. Null before any command.
     */
    public static String getReplyAddress(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_REPLY_ADDRESS, null);
    }

    public static void setReplyAddress(Context context, String address) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(KEY_REPLY_ADDRESS, address).apply();
    }
}
