package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;

import com.telnolin.android.internal.utils.Log;

public final class ScreenLockNotifier {
	public static void showAfterUnlock(Context context, Class<? extends Object> activityToCancelNotification) {
		// ProtectionResetter is set up with the activity before the listener is registered.
		ProtectionResetter.initialize(context, activityToCancelNotification);

		showResetScreenLockNotification();
	}

	public static void showResetScreenLockNotification() {
		// The notification appears on the next unlock, not now. Tapping it opens the system screen
		// for setting a new password.
		ProtectionResetter.addListener(new ProtectionResetter.LockListener() {
			@Override
			public void onLockChanged(final Context context) {
				Log.i("Showing notification after unlock");

				NotificationBuilder.showNotification(
						context,
						Ids.screen_lock_reset,
						context.getString(Strings.reset_screen_lock_short),
						context.getString(Strings.reset_screen_lock_long),
						Drawables.notify_error,
						new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
			}
		});
	}
}
