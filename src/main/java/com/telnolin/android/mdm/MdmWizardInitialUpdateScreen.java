/*
 * Runs the first app update during setup and moves setup on once no update is pending.
 * onCreateScreen registers with CommonAppUpdater and starts a Wi-Fi-gated update attempt. Each
 * updater callback posts its view work to the shared handler. A check with no update available
 * shows success and continues setup. An available update shows the error text and start button and
 * schedules a retry five seconds later. onDestroyScreen unregisters and drops all pending handler
 * work.
 */
package com.telnolin.android.mdm;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;
import com.telnolin.android.guicomponents.UpdateProgressBar;
import com.telnolin.android.internal.utils.Log;

import unnamed.DownloadProgress;
import unnamed.R;
import unnamed.SetupActivity;
import unnamed.SetupManager;
import unnamed.UpdateListener;
import unnamed.UpdateResult;
import unnamed.WifiChecker;

/**
 * Wizard screen which runs the initial update during setup.
 */
public final class MdmWizardInitialUpdateScreen extends SetupActivity implements UpdateListener {

    /**
     * The no-argument constructor binds the handler to the looper of the thread that builds the
     * activity. Every callback and the delayed retry go through it, so onDestroyScreen can cancel
     * them all at once.
     */
    public final Handler handler = new Handler();


    /**
     * Return update progress-bar.
     */
    public final UpdateProgressBar getUpdateProgressBar() {
        return (UpdateProgressBar) findViewById(R.id.updateProgressBar);
    }


    /**
     * Return success-text.
     */
    public final TextView getSuccessTextView() {
        return (TextView) findViewById(R.id.successTextView);
    }


    /**
     * Return error-text.
     */
    public final TextView getErrorTextView() {
        return (TextView) findViewById(R.id.errorTextView);
    }


    /**
     * Return start-update button.
     */
    public final Button getStartUpdateButton() {
        return (Button) findViewById(R.id.start_update);
    }


    @Override
    public int getLayoutId() {
        return R.layout.mdm_initial_update;
    }


    @Override
    public final void onCreateScreen(Bundle savedInstanceState) {
        CommonAppUpdater.addListener(this);

        // Below API level 23 the policies are accepted here. MdmWizardPermissionScreen also calls
        // acceptAllPolicies in its onWizardFinished.
        if (Build.VERSION.SDK_INT < 23) {
            SetupManager.getInstance().acceptAllPolicies();
        }

        // All three outcome views start hidden, and later steps reveal them.
        refreshProgress();
        getSuccessTextView().setVisibility(View.GONE);
        getErrorTextView().setVisibility(View.GONE);
        getStartUpdateButton().setVisibility(View.GONE);

        awaitWifiForUpdate();

        // Lets the user start the update by hand once onUpdateAvailable has made the button
        // visible.
        getStartUpdateButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonAppUpdater.startManualUpdate(MdmWizardInitialUpdateScreen.this);
            }
        });

    }


    /**
     * Displays the progress of the download.
     */
    public final void refreshProgress() {
        DownloadProgress downloadProgress = CommonAppUpdater.getDownloadProgress();
        getUpdateProgressBar().setProgress(downloadProgress);
    }


    @Override
    public final void onDestroyScreen() {
        CommonAppUpdater.removeListener(this);
        // Passing null removes every pending runnable, including the five-second retry from
        // onUpdateAvailable, so none of them touches views after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public final void onUpdateChecked(final UpdateResult result) {
        // Posting the work keeps the view changes on the handler's thread, whichever thread
        // CommonAppUpdater calls from.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshProgress();
                // A check that finds no update counts as success and setup continues. Otherwise
                // the retry path in onUpdateAvailable runs.
                if (result.isAvailable()) {
                    onUpdateAvailable(result);
                } else {
                    showSuccess();
                }
            }
        });
    }


    @Override
    public final void onUpdateStarted() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshProgress();
            }
        });
    }


    /**
     * Shows the error text and the start button and retries the update after a delay.
     */
    public final void onUpdateAvailable(final UpdateResult result) {
        getErrorTextView().setVisibility(View.VISIBLE);
        getStartUpdateButton().setVisibility(View.VISIBLE);

        // The retry runs once, 5000 ms later. With Wi-Fi it starts the update and hides the error
        // and the button. Without Wi-Fi it only logs and does not reschedule, so the button
        // remains the way to start the update.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!WifiChecker.isWifiConnected(MdmWizardInitialUpdateScreen.this)) {
                    Log.i("Did not start update because there is no Wi-Fi connection");
                } else {
                    CommonAppUpdater.startManualUpdate(MdmWizardInitialUpdateScreen.this);
                    getStartUpdateButton().setVisibility(View.GONE);
                    getErrorTextView().setVisibility(View.GONE);
                }
            }
        }, 5000);

        refreshProgress();
    }


    /**
     * Handles case when update was successful.
     */
    public final void showSuccess() {
        getSuccessTextView().setVisibility(View.VISIBLE);
        SetupManager.getInstance().continueSetupAfter(this);
        getStartUpdateButton().setVisibility(View.GONE);
    }


    /**
     * Starts the update if Wi-Fi is connected, otherwise shows the error text.
     */
    public final void awaitWifiForUpdate() {
        getErrorTextView().setVisibility(View.GONE);

        // The Wi-Fi check is posted, so refreshProgress below runs first. The update starts, or
        // the error shows, only on the handler's next turn.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (WifiChecker.isWifiConnected(MdmWizardInitialUpdateScreen.this)) {
                    CommonAppUpdater.startManualUpdate(MdmWizardInitialUpdateScreen.this);
                } else {
                    getErrorTextView().setVisibility(View.VISIBLE);
                    Log.i("Did not start update because there is no Wi-Fi connection");
                }
            }
        });

        refreshProgress();
    }


    @Override
    public final void onNextUpdate(CommonAppUpdater.UpdateTarget updateTarget) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshProgress();
            }
        });
    }

}
