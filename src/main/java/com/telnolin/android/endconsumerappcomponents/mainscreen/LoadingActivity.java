/*
 * Entry activity that starts app initialisation and then sends the user either to MainScreen or
 * into setup. In onCreate, once setup and initialisation are both complete, it forwards straight
 * away: with a new intent for a requested screen, or with the original intent when a notification
 * click target is present. In onResume it waits for SetupManager. It then opens MainScreen, waits
 * for policy acceptance, or continues setup, depending on the two completion flags.
 */
package com.telnolin.android.endconsumerappcomponents.mainscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.telnolin.android.commonappcomponents.InitialisationStorage;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;

import unnamed.AppBase;
import unnamed.Ikarus;
import unnamed.SetupManager;
import unnamed.ThemedActivity;

public class LoadingActivity extends ThemedActivity {
	public final void forwardIntent() {
		Intent intent = getIntent();
		// Reuses the incoming intent with all its extras and only retargets it.
		intent.setClass(this, MainScreen.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((AppBase) getApplication()).startInitialization(this);
		// 0 is the default and means no specific screen; only positive values trigger the shortcut
		// path.
		int screenToLoad = getIntent().getIntExtra("ikarusScreenToLoad", 0);
		String action = getIntent().getStringExtra("action");

		// N_MR1 is API level 25.
		if (EndConsumerGuiStorage.SETUP_COMPLETED.getValue() && InitialisationStorage.INIT_COMPLETED.getValue() &&
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && screenToLoad > 0 && Ikarus.isInitialized()) {
			Intent intent = new Intent(this, MainScreen.class);
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("ikarusScreenToLoad", screenToLoad);
			intent.putExtra("action", action);
			startActivity(intent);
			finish();
		}

		if (InitialisationStorage.INIT_COMPLETED.getValue() && EndConsumerGuiStorage.SETUP_COMPLETED.getValue() && getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("LoadingActivity.intentStartNotificationWithClickTarget")) {
				forwardIntent();
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		while (!SetupManager.getInstance().isInitialized()) {
			// busy-wait until the setup manager reports that it is initialised
		}

		if (EndConsumerGuiStorage.SETUP_COMPLETED.getValue() && InitialisationStorage.INIT_COMPLETED.getValue()) {
			openMainScreen(this);
		} else if (EndConsumerGuiStorage.SETUP_COMPLETED.getValue() && !InitialisationStorage.INIT_COMPLETED.getValue()) {
			// Captured so the anonymous listener can pass this activity to launchMainScreen and
			// continueSetup.
			final Activity activity = this;
			SetupManager.getInstance().addListener(new SetupManager.SetupListener() {
				@Override
				public void onFinished() {
				}

				@Override
				public void onPaused() {
				}

				@Override
				public void onPoliciesAccepted() {
					// Rechecked when the callback fires, because the flag may have changed while
					// waiting.
					if (EndConsumerGuiStorage.SETUP_COMPLETED.getValue()) {
						launchMainScreen(LoadingActivity.this, activity);
					} else {
						SetupManager.getInstance().continueSetup(activity);
					}
				}
			});
		} else if (!EndConsumerGuiStorage.SETUP_COMPLETED.getValue()) {
			// Setup continues whenever it is incomplete, whatever the initialisation flag says.
			SetupManager.getInstance().continueSetup(this);
		}

		super.onResume();
	}

	public static void launchMainScreen(LoadingActivity loadingActivity, Activity activity) {
		loadingActivity.openMainScreen(activity);
	}

	public final void openMainScreen(Activity activity) {
		// Starts with a fresh intent, so unlike forwardIntent no extras from the launching intent
		// reach MainScreen.
		Intent mainWindow = new Intent(activity, MainScreen.class);
		startActivity(mainWindow);
		finish();
	}
}
