/*
 * Activity that keeps the user on this screen until the app's required permissions are granted,
 * then forwards to the main screen. On each resume, showMissingPermissions either starts the main
 * activity, when setup is complete and no storage access is needed, or lists the missing
 * permissions by readable name. The grant button opens the all-files access settings page on
 * Android 11 and later, or the runtime permission dialog otherwise. Results return through request
 * code 2296 or 45 and lead to another request or a new check. needsStorageAccess refreshes the
 * missingPermissions field that requestMissingPermissions later sends.
 */
package com.telnolin.android.guicomponents;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.DialogConfig;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.MainScreenActivity;
import unnamed.StringResourceIds;
import unnamed.StringResources;
import unnamed.UpdateConfig;

public class PermissionsScreen extends BaseActivity {
    public String[] missingPermissions = null;
    /**
     * Queries the config on every call and, unlike needsStorageAccess, leaves the
     * missingPermissions field untouched.
     */
    public String[] getMissingPermissions() {
        return UpdateConfig.getInstance().findMissingPermissions(getActivity());
    }

    /**
     * As a side effect, stores the fresh list in missingPermissions, which
     * requestMissingPermissions relies on. The version check short-circuits before
     * isExternalStorageManager, which exists only from Android 11 on.
     */
    public final boolean needsStorageAccess() {
        missingPermissions = UpdateConfig.getInstance().findMissingPermissions(getActivity());

        boolean hasStoragePermissionsMissing = containsStoragePermission(missingPermissions);
        boolean needsPerStorageAccessOnR =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager();
        return hasStoragePermissionsMissing || needsPerStorageAccessOnR;
    }

    public FirebaseAnalytics analytics;

    public TextView getMissingPermissionsTextView() {
        return (TextView) findViewById(IdResources.missingPermissionsListTextView);
    }

    public Button getGrantPermissionsButton() {
        return (Button) findViewById(IdResources.buttonGrantPermissions);
    }

    @SuppressLint("NewApi")
    @Override
    public void onInit(Bundle savedInstanceState) {
        analytics = FirebaseAnalytics.getInstance(this);

        setActionBarIcon(DialogConfig.getInstance().getActionBarIconRes());
        setActionBarTitle(getString(StringResourceIds.permissions_title));
        getGrantPermissionsButton().setOnClickListener(view -> {
            // needsStorageAccess runs first on every tap, so the permission list is current before
            // either request starts.
            if (needsStorageAccess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                requestAllFilesAccess();
            else
                requestMissingPermissions();
        });
    }

    @Override
    public void onResumeHook() {
        showMissingPermissions();
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed, so the only way off this screen is the forward to the main
        // activity in showMissingPermissions.
        return;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 45 matches the code sent by requestMissingPermissions; an empty grant array skips
        // straight to the final re-check.
        if (requestCode == 45 && grantResults.length > 0) {
            boolean permissionsNotGranted = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) { //Stop at the first denied permission
                    permissionsNotGranted = true;

                    // If the rationale flag is false after a denial, the permission is treated as
                    // needing manual granting, so a toast is shown and the app details settings
                    // page opens.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {

                        Toast.makeText(getActivity(), getString(StringResources.grant_permissions_manually),
                                Toast.LENGTH_LONG).show();
                        Uri uriInfo = Uri.fromParts("package", getPackageName(), null);
                        Intent intentInfo = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uriInfo);
                        intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentInfo);
                    }
                    break;
                }
            }
            if(!permissionsNotGranted) { //All permissions are granted
                showMissingPermissions();
                UpdateConfig.getInstance().refresh();
            }
        }
        // Runs for every result, including other request codes, so the screen either moves on or
        // shows the updated list.
        showMissingPermissions();
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.permissions_screen;
    }

    public void showMissingPermissions() {
        if (UpdateConfig.getInstance().isSetupComplete(getActivity()) && !needsStorageAccess()) {
            startActivity(new Intent(PermissionsScreen.this, MainScreenActivity.getActivityClass()));
            finish();
        } else {
            String permissionsList = "";

            for (String permission : getMissingPermissions()) {
                // Keeps the text after the last dot and looks up a string resource with that name
                // in lower case. For example, android.permission.CAMERA becomes CAMERA, is looked
                // up as camera, and is listed as the raw CAMERA if no such string exists.
                permission = permission.substring(permission.lastIndexOf('.') + 1);
                Resources res = getResources();
                int stringId = res.getIdentifier(permission.toLowerCase(Locale.getDefault()),
                        "string", getActivity().getPackageName());
                String permissionName = permission;
                if (stringId != 0) {
                    permissionName = getString(stringId);
                    permissionsList += permissionName + "\n";
                } else {
                    permissionsList += permissionName + "\n";
                }

            }
            getMissingPermissionsTextView().setText(permissionsList);
        }
        // Logged on every call, including the one that leaves for the main screen.
        analytics.logEvent("Permission_screen_init", null);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // 2296 matches requestAllFilesAccess. If all-files access is still missing, the settings
        // page opens again; otherwise the flow moves on to runtime permissions.
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                requestAllFilesAccess();
            } else {
                requestMissingPermissions();
            }
        }
    }

    public final void requestMissingPermissions() {
        // Does nothing until needsStorageAccess has filled missingPermissions, or when nothing is
        // missing.
        if(missingPermissions != null && missingPermissions.length > 0)
            ActivityCompat.requestPermissions(this, missingPermissions, 45);
    }

    public final boolean containsStoragePermission(String[] permissions) {
        for (String permission : permissions) {
            // Case-insensitive match on the two legacy storage permissions; an empty array returns
            // false.
            if (permission.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return true;
            }
        }
        return false;
    }

    public final void requestAllFilesAccess() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory("android.intent.category.DEFAULT");
            Uri uri = Uri.parse(String.format("package:%s", getApplicationContext().getPackageName()));
            intent.setData(uri);
            startActivityForResult(intent, 2296);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            startActivityForResult(intent, 2296);
        }
    }
}
