package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

/**
 * SMS command: sounds the alarm and answers with the raised or failed message (null: no answer).
 */
public final class AlarmCommand extends CommandHandler {
    public final String raisedMessage;
    public final String failedMessage;

    public AlarmCommand(String raisedMessage, String failedMessage) {
        this.raisedMessage = raisedMessage;
        this.failedMessage = failedMessage;
    }

    @Override
    public void execute(Context context) {
        try {
            AlarmPlayer.startDefaultAlarm(context);
            if (raisedMessage != null) {
                ResetSmsController.sendSms(getReplyAddress(context), raisedMessage);
            }
            ResetSmsController.dispatchCommand(AlarmCommand.class);
        } catch (Exception e) {
            Log.e("Could not raise alarm", e);
            if (failedMessage != null) {
                ResetSmsController.sendSms(getReplyAddress(context), failedMessage);
            }
        }
    }
}
