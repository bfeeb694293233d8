package unnamed;

import android.content.Context;

/**
 * Told when the theft-protection password has been set.
 */
public interface PasswordListener {
    void onPasswordSet(Context context, String password);
}
