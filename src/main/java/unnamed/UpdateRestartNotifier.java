package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.telnolin.android.guicomponents.EndConsumerGuiStorage;

/**
 * This class notifies the user if the App restarts because of an Update
 */
public final class UpdateRestartNotifier {

	/**
	 * Registers the update restart notifier.
	 */
	public static void register(final Context context) {
		// add the listener to receive events from the library
		AppLifecycle.addListener(new AppLifecycle.LifecycleListener() {

			@Override
			public void onRestartRequired() {
				// The GUI is only queued for the next process start when an activity is current at
				// that moment.
				if (AppBase.getCurrentActivity() != null) {
					EndConsumerGuiStorage.LAUNCH_GUI_AT_NEXT_PROCESS_START.setValue(true);
				}
			}

			@Override
			public void onRestartCompleted() {
				if (AppBase.getCurrentActivity() != null) {
					// With no current activity, the restart toast is not shown at all.
					Toast.makeText(AppBase.getCurrentActivity(), AppBase.getCurrentActivity().getString(AppStringIds.initial_update_app_restart), Toast.LENGTH_LONG).show();
				}
			}
		});

	}
}
