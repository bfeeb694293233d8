package unnamed;

import android.os.Handler;

import com.telnolin.android.guicomponents.SystemSafetyStatusCircle;

/**
 * This fragment displays the status of the current app.
 *
 */
public class SafetyStatusFragment extends BaseSettingsScreen {

	/** Controller that updates the status circle. */
	public static ServiceConfig statusController;



	/**
	 * Must be called before any lifecycle callback below runs, since each of them dereferences the
	 * static controller.
	 */
	public static void setServiceConfig(ServiceConfig statusController) {
		SafetyStatusFragment.statusController = statusController;
	}
	@Override public final void onStopListening() {
		// Update the status circle
		statusController.resume();
	}


	@Override public final void onMainResume() {
		// Update the status circle
		statusController.resume();
	}


	@Override public final void onMainPause() {
		statusController.pause();
	}

	@Override public int getLayoutResId() { return LayoutResources.safety_status_screen; }

	/**
	 * Binds the controller to the status circle and then pauses it. Updates resume through refresh
	 * in onMainResume.
	 */
	@Override public final void onScreenInit() {
		showTitle(AppBase.getProductName());
		// Update the status circle
		statusController.attach(getStatusCircle(), new Handler(), getMainScreen());
		statusController.pause();
	}

	/**
	 * Provides the status-circle view that is supplied to the status controller.
	 * The content of this status circle must be updated by the status controller.
	 *
	 * @return The status-circle view that is supplied to the status controller.
	 */
	public final SystemSafetyStatusCircle getStatusCircle() {
		// The view with this ID must be a SystemSafetyStatusCircle, or the cast throws.
		return (SystemSafetyStatusCircle) findViewById(ViewIds.main_screen_status);
	}
}
