package unnamed;

import android.content.Context;

/**
 * Looks at each received SMS before the remote commands do.
 */
public interface SmsResetFilter {
    /**
     * @return false when the SMS has been handled here and must not be looked at further.
     */
    boolean onSmsReceived(Context context, String address, String messageBody);
}
