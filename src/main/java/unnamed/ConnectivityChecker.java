package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telnolin.android.commonappcomponents.updates.UpdatesStorage;

/**
 * Tells whether the device has a network connection at the moment, and one an update may use.
 */
public final class ConnectivityChecker {
    public static boolean isAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * A connection an update may use: Wi-Fi when the user wants updates only over Wi-Fi, else any.
     */
    public static boolean isUpdateConnectionAvailable(Context context) {
        if (UpdatesStorage.USER_WANTS_UPDATE_ONLY_WIFI.getValue()) {
            return WifiChecker.isWifiConnected(context);
        }
        return isAvailable(context);
    }
}
