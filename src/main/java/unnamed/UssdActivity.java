package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.ussd.UssdStorage;

/**
 * This activity checks if a new phone call is a control code (and therefore must not be placed, but send back to the app)
 */
public abstract class UssdActivity extends Activity {

    public String number;

    public abstract void onControlCode(String ussdCode);

    public abstract int getLayoutId();

    /**
     * Uses contains, so the marker anywhere in the string counts. Null input throws.
     */
    public static boolean isTestString(String thePhoneNumber) {
        return thePhoneNumber.contains("imsussdprotection");
    }

    /**
     * Matches '*', '#' or its URL-encoded form "%23". A number with none of these is passed to the
     * dialer.
     */
    public static boolean isControlCode(String phoneNumber) {
        return phoneNumber.contains("*") || phoneNumber.contains("%23") || phoneNumber.contains("#");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // With protection off, the activity closes at once without dialing or forwarding anything.
        if (!UssdStorage.USER_WANTS_USSD_PROTECTION.getValue()) {
            finish();
            return;
        }

        if (getIntent() != null && getIntent().getData() != null) {
            // Strips the tel: prefix. "%23" stays encoded here and is decoded only when the code
            // is handed on.
            number = getIntent().getData().toString().replace("tel:", "");
            Log.i("USSD: number received: " + number);

            // The test marker is checked first, so it is dropped even when it also contains
            // control characters.
            if (isTestString(number)) {
                Log.i("USSD: CONTOSO test string found");
                finish();
            } else if (isControlCode(number)) {
                Log.i("USSD: control code found");
                // The activity stays open here; the subclass decides when to finish.
                onControlCode(number.replace("%23", "#"));
            } else {
                Log.i("USSD: no code detected, calling number");

                // Opens the dialer prefilled with the number instead of calling, so the user still
                // has to confirm.
                Intent activity = new Intent(Intent.ACTION_DIAL);
                activity.setData(Uri.parse("tel:" + number));
                startActivity(activity);

                finish();
            }
        } else {
            Log.e("USSD: intent without data");
            finish();
        }
    }

    public final void copyNumberToClipboard() {
        Log.i("USSD: copied to clipboard");

        // Copy to clipboard
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the decoded form, for example "*100%23" becomes "*100#". The activity finishes
        // either way.
        if (number != null && clipboard != null) {
            String mergedNumber = number.replace("%23", "#");
            ClipData clip = ClipData.newPlainText(null, mergedNumber);
            clipboard.setPrimaryClip(clip);
        } else {
            Log.e("Number/clipboard is null");
        }


        // Finish activity
        finish();
    }

    public static final class UssdProxyActivity extends Activity {
    }
}
