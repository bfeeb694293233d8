package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.telnolin.android.internal.utils.Log;

/**
 * Receives SMS and hands each one to the remote control, which looks for commands in it.
 */
public final class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            if (message == null) {
                continue;
            }
            try {
                ResetSmsController.process(new SmsCommandFilter(message.getOriginatingAddress(), message.getMessageBody()));
            } catch (RuntimeException e) {
                Log.e("Could not process SMS", e);
            }
        }
    }
}
