package unnamed;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnolin.android.internal.utils.Log;

/**
 * Monitor state changes in the admin object
 */
public final class AdminStateReceiver extends DeviceAdminReceiver {
	/**
	 * No action is taken on password changes.
	 */
	@Override
	public void onPasswordChanged(Context context, Intent intent) {
	}

	@Override
	public void onDisabled(Context context, Intent intent) {
		// The flag is updated before the registry runs, so the registry's handlers see the new
		// admin state.
		AdminPolicy.getInstance().setAdminEnabled(false);
		Log.i("onDisabled");
		RemoteCommandRegistry.handleAdminDisabled(context);
	}

	@Override
	public void onEnabled(Context context, Intent intent) {
		AdminPolicy.getInstance().setAdminEnabled(true);
		Log.i("onEnabled");
		RemoteCommandRegistry.handleAdminEnabled(context);
	}
}
