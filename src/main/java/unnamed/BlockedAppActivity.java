/*
 * Shows a lock screen for a blocked app and unlocks it with a password. Each resume first runs
 * routeToNextScreen. Then, when the intent names a blocked package, it shows that app's label and
 * wires the unlock button to AppBlocker.unlockApp. A correct password launches the app and
 * finishes this screen, and a wrong one shows a toast. Back opens MainScreen.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolin.android.commonappcomponents.InitialisationStorage;
import com.telnolin.android.endconsumerappcomponents.mainscreen.LoadingActivity;
import com.telnolin.android.endconsumerappcomponents.mainscreen.MainScreen;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.internal.utils.Log;

public class BlockedAppActivity
extends BaseActivity {
    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        this.setActionBarIcon(AppBase.getStartMode());
        this.setActionBarTitle(AppBase.getProductName());
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        this.routeToNextScreen();
        if (this.getIntent().hasExtra(AppBlocker.getBlockedPackageExtraKey())) {
            // getExtras cannot be null here because hasExtra just found the key.
            final String packageName = this.getIntent().getExtras().getString(AppBlocker.getBlockedPackageExtraKey());
            ((TextView) this.findViewById(ViewIds.appPackageName))
                    .setText(new StringBuilder(this.getString(AppStringIds.app_blocked_info) + " " + this.getAppLabel(packageName)));
            // The listener captures this field and reads it at click time, so the text present on
            // that click is what gets checked.
            final EditText editText = (EditText) this.findViewById(ViewIds.password_for_unlock);
            ((Button) this.findViewById(ViewIds.unlock_app)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Surrounding whitespace is trimmed before AppBlocker.unlockApp checks the
                    // password against this package.
                    if (AppBlocker.unlockApp(editText.getText().toString().trim(), packageName)) {
                        Log.i(packageName + "is unlocked");
                        Intent launchIntent = BlockedAppActivity.this.getPackageManager().getLaunchIntentForPackage(packageName);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an already running instance of the target
                        // activity forward and closes the activities above it in its task.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        BlockedAppActivity.this.startActivity(launchIntent);
                        if (BlockedAppActivity.this.getIntent().getExtras() != null) {
                            BlockedAppActivity.this.getIntent().getExtras().clear();
                        }
                        BlockedAppActivity.this.finish();
                    } else {
                        // A duration of 1 is Toast.LENGTH_LONG.
                        Toast.makeText(BlockedAppActivity.this.getApplicationContext(),
                                BlockedAppActivity.this.getString(AppStringIds.wrong_password), 1).show();
                    }
                    // The keyboard is hidden after either outcome, but only while some view has
                    // focus, because its window token is needed. Flag 2 is
                    // InputMethodManager.HIDE_NOT_ALWAYS.
                    if (BlockedAppActivity.this.getCurrentFocus() != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) BlockedAppActivity.this
                                .getApplicationContext().getSystemService("input_method");
                        inputMethodManager.hideSoftInputFromWindow(BlockedAppActivity.this.getCurrentFocus().getWindowToken(), 2);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the screen opens MainScreen and closes itself, so back
        // from the lock screen lands on MainScreen.
        super.onBackPressed();
        this.startActivity(new Intent(this, MainScreen.class));
        this.finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.getIntent().getExtras() != null) {
            this.getIntent().getExtras().clear();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.app_blocked_screen;
    }

    /**
     * Resolves the app's user-visible label. An unknown package falls back to the raw package
     * name, so the info text still names something.
     */
    public final String getAppLabel(String packageName) {
        try {
            PackageManager packageManager = this.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            Log.i("wrong package name" + nameNotFoundException);
            return packageName;
        }
    }

    /**
     * Once setup and initialisation are complete, intent extras mean a blocked-app launch and the
     * screen stays, while no extras forwards to MainScreen. Before completion it forwards to
     * LoadingActivity. finish() only schedules closing, so onResumeHook keeps running after a
     * forward.
     */
    public final void routeToNextScreen() {
        if (EndConsumerGuiStorage.SETUP_COMPLETED.getValue().booleanValue() && InitialisationStorage.INIT_COMPLETED.getValue().booleanValue()) {
            if (this.getIntent().getExtras() != null) return;
            this.startActivity(new Intent(this, MainScreen.class));
            this.finish();
            return;
        }
        this.startActivity(new Intent(this, LoadingActivity.class));
        this.finish();
    }

}
