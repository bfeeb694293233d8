package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Phone numbers allowed to send remote commands while TheftProtectionStorage.USE_RC_WHITELIST is
 * on. Kept in the app's preferences.
 */
public final class WhitelistStore {
    public static final String PREFERENCES_NAME = "remote_control_whitelist";
    public static final String KEY_NUMBERS = "numbers";
    public static WhitelistStore instance;

    public final SharedPreferences preferences;

    public WhitelistStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized WhitelistStore getInstance() {
        if (instance == null) {
            instance = new WhitelistStore(AppBase.getContext());
        }
        return instance;
    }

    public Set<String> getNumbers() {
        return new HashSet<>(preferences.getStringSet(KEY_NUMBERS, new HashSet<String>()));
    }

    public int size() {
        return getNumbers().size();
    }

    /**
     * Numbers are compared as phone numbers, so "+43 664 123" matches "0664123" where the network
     * would treat them as the same.
     */
    public boolean contains(String number) {
        for (String allowed : getNumbers()) {
            if (PhoneNumberUtils.compare(allowed, number)) {
                return true;
            }
        }
        return false;
    }

    public void add(String number) {
        Set<String> numbers = getNumbers();
        numbers.add(number);
        preferences.edit().putStringSet(KEY_NUMBERS, numbers).apply();
    }

    public void remove(String number) {
        Set<String> numbers = getNumbers();
        numbers.remove(number);
        preferences.edit().putStringSet(KEY_NUMBERS, numbers).apply();
    }
}
