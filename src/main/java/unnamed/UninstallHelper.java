/*
 * Starts uninstalling this app after the checks that protection needs. checkAndUninstall either
 * shows a password dialog, whose correct entry deactivates device admin and then opens the system
 * uninstall screen, or, when no password is required, deactivates device admin only if theft
 * protection is on and uninstalls directly. showUninstallConfirm puts a confirmation dialog in
 * front of that check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telnolin.android.internal.utils.Log;

public final class UninstallHelper {
    public final Activity activity;

    public UninstallHelper(Activity activity) {
        this.activity = activity;
    }

    public final void checkAndUninstall(Context context) {
        if (ProtectionState.isPasswordRequired(context)) {
            final UninstallPasswordDialog dialog = new UninstallPasswordDialog(this);
            dialog.show();
        } else {
            if (AppBase.isTheftProtectionEnabled()) {
                // On this path too, deactivation comes before the uninstall intent.
                DeviceAdminState.deactivate(context);
            }

            startUninstallIntent();
        }
    }

    public final void startUninstallIntent() {
        Log.i("Start uninstalling Acme Shield...");
        // ACTION_DELETE with a package: URI naming this app's own package asks the system to
        // uninstall it.
        final Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        activity.startActivity(uninstallIntent);
    }

    public static final class UninstallPasswordDialog extends PasswordDialog {
        public final UninstallHelper owner;

        public UninstallPasswordDialog(UninstallHelper owner) {
            super(owner.activity);
            this.owner = owner;
        }

        @Override
        public void onCorrectPasswordEntered() {
            // Unlike the no-password path, deactivation here does not depend on theft protection.
            DeviceAdminState.deactivate(getContext());
            owner.startUninstallIntent();
        }
    }

     public void showUninstallConfirm(final Context context, String modifyApps) {

        DialogUtils.showDialogWithCancel(activity, null,
                modifyApps, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        UninstallHelper.this.checkAndUninstall(context);
                        dialog.dismiss();
                    }
                }, activity.getString(android.R.string.ok));

     }

}
