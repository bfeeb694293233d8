/*
 * Sends a plain-text SMS through the default SmsManager. It skips null or empty numbers and cuts
 * text longer than 160 characters. sendSmsInBackground runs the send on a new thread for each
 * call.
 */
package unnamed;

import android.telephony.SmsManager;

import com.telnolin.android.internal.utils.Log;

public final class SmsSender {
    public static void sendSmsNow(String number, String message) {
        Log.i("Sending SMS to " + number + ": " + message);
        if (number != null && number.length() != 0) {
            // 160 is the single-message limit for 7-bit text; for example, a 200-character message
            // is sent as its first 160 characters.
            if (message.length() > 160) {
                message = message.substring(0, 160);
                Log.w("SMS message length exceeded, cutting to: " + message);
            }
            SmsManager.getDefault().sendTextMessage(number, null, message, null, null);
        }
    }

    public static void sendSms(String number, String message) {
        SmsSender.sendSmsNow(number, message);
    }

    public static void sendSmsInBackground(final String number, final String message) {
        new Thread(new Runnable(){

            @Override
            public void run() {
                SmsSender.sendSms(number, message);
            }
        }).start();
    }

}
