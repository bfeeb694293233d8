/*
 * Opens the main screen at startup when a stored flag asks for it, then resets the flag so each
 * request causes one launch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.internal.utils.Log;

/**
 * Launches the GUI if this was requested for the next process start, and clears the request.
 */
public final class ForceGuiLauncher {

    public static void launchIfRequested(Context context) {
        if (EndConsumerGuiStorage.LAUNCH_GUI_AT_NEXT_PROCESS_START.getValue()) {
            Log.i("Force-launching GUI");
            launchMainActivity(context);
            // Cleared only after startActivity returns, so a launch that throws leaves the request
            // pending for the next start.
            EndConsumerGuiStorage.LAUNCH_GUI_AT_NEXT_PROCESS_START.setValue(false);
        } else {
            Log.i("Not force-launching GUI");
        }
    }

    public static void launchMainActivity(Context context) {
        Intent intent = new Intent(context, MainScreenActivity.getActivityClass());
        // NEW_TASK lets the activity start from a context that is not itself an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
