/*
 * Opens the system app-details settings screen for the package of the row it was created from. It
 * launches only when a current activity exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class SettingsClickListener implements View.OnClickListener {
    public final AppRowClickListener row;

    public SettingsClickListener(final AppRowClickListener appRowClickListener) {
        row = appRowClickListener;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", row.packageName, null));
        // The settings screen is started in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Activity activity = AppBase.getCurrentActivity();
        // With no current activity, the tap is silently ignored.
        if(activity != null) {
            activity.startActivity(intent);
        }
    }
}
