package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.Locale;

/**
 * Wizard screen asking for the runtime permissions the presenter finds missing. Once none is
 * missing, the wizard is finished (onWizardFinished) and the setup moves on.
 */
public abstract class BasePermissionActivity extends SetupActivity {
    public static final int PERMISSION_REQUEST_CODE = 46;

    public UpdateConfig presenter = null;
    /** Set once the wizard has moved on, so a later resume does not move it on again. */
    public boolean wizardFinished = false;

    /**
     * Returns the presenter that finds the missing permissions.
     */
    public abstract UpdateConfig getWizardPresenter();

    @Override
    public void onCreateScreen(Bundle savedInstanceState) {
        presenter = getWizardPresenter();
        ((Button) findViewById(R.id.buttonGrantPermissions)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMissingPermissions();
            }
        });
    }

    @Override
    public void onResumeHook() {
        showMissingPermissions();
    }

    @Override
    public void onBackPressed() {
        // The wizard can only be left by granting the permissions.
    }

    public final String[] getMissingPermissions() {
        String[] missing = presenter.findMissingPermissions(this);
        return missing == null ? new String[0] : missing;
    }

    /**
     * Lists the missing permissions, or finishes the wizard when none is missing.
     */
    public final void showMissingPermissions() {
        String[] missing = getMissingPermissions();
        if (missing.length == 0) {
            if (!wizardFinished) {
                wizardFinished = true;
                onWizardFinished();
            }
            return;
        }
        StringBuilder list = new StringBuilder();
        for (String permission : missing) {
            String name = permission.substring(permission.lastIndexOf('.') + 1);
            int stringId = getResources().getIdentifier(name.toLowerCase(Locale.getDefault()), "string", getPackageName());
            list.append(stringId != 0 ? getString(stringId) : name).append("\n");
        }
        ((TextView) findViewById(R.id.missingPermissionsListTextView)).setText(list.toString());
    }

    public final void requestMissingPermissions() {
        String[] missing = getMissingPermissions();
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(this, missing, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showMissingPermissions();
                return;
            }
        }
        UpdateConfig.getInstance().refresh();
        showMissingPermissions();
    }

    /**
     * All permissions are granted: the setup moves on to its next screen.
     */
    public void onWizardFinished() {
        SetupManager.getInstance().continueSetupAfter(this);
    }
}
