/*
 * Handles taps on an app row by toggling that row's button. A hidden button is shown and set to
 * open the system app-details screen for the row's package. A button that is already shown is
 * hidden again.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.Button;

public class AppRowClickListener implements View.OnClickListener {
    public final Button button;
    public final String packageName;

    public AppRowClickListener(final PermissionClickListener permissionClickListener, final Button button, final String packageName) {
        this.button = button;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        if(button.getVisibility() == View.GONE) {
            //open on android M and higher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(button != null) {
                    button.setVisibility(View.VISIBLE);
                    // A new listener is set each time the button is shown. It reads packageName
                    // from this row when clicked.
                    button.setOnClickListener(new SettingsClickListener(this));
                }
            }
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
