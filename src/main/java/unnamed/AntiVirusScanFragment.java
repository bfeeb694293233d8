/*
 * Runs the malware scan screen: progress bar, start and cancel buttons, last and next scan times,
 * the infections entry and the automatic scan settings. Scan events, storage key changes and
 * scheduler changes arrive as callbacks, and each posts its work to one of three Handlers built on
 * the constructing thread's Looper, so views are touched from that thread. Listeners are attached
 * in onResume and detached in onPause, while onStart wires the buttons. refreshAllViews is the
 * shared path that redraws everything. Starting a scan goes through a type dialog that registers a
 * scope with Ikarus, and cancelling sets an abort flag in storage before asking Ikarus to stop.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telnolin.android.commonappcomponents.ObservableKey;
import com.telnolin.android.commonappcomponents.malwaredetection.AutomaticScanTask;
import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.guicomponents.PermissionsScreen;
import com.telnolin.android.guicomponents.ScanProgressBar;
import com.telnolin.android.guicomponents.preferences.IkarusIntervalSpinnerPreference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AntiVirusScanFragment
        extends Fragment
        implements ScanEventListener,
                   MalwareDetectionStorage.Observer,
                   AutomaticScanScheduler.SchedulerListener,
                   ScanViewHost
{
    /**
     * Built with this fragment and run only between start() in onResume and stop() in onPause.
     */
    private final ScanCoordinator scanStateObserver = new ScanCoordinator(this);
    /**
     * uiHandler takes scan-event updates, scanInfoHandler storage-key refreshes and
     * nextScanHandler scheduler updates. onPause clears only the first two, so a queued next-scan
     * update can still run later, which is why its runnable checks getActivity().
     */
    private final Handler uiHandler = new Handler();
    private final Handler scanInfoHandler = new Handler();
    private final Handler nextScanHandler = new Handler();

    /**
     * Returns a new list on each call. A change to any key in it reaches onKeyChanged6 and so
     * redraws the whole screen; a key left out here only shows up on the next full refresh.
     */
    private static List<ObservableKey<?, MalwareDetectionStorage.Observer>> getObservedKeys() {
        List<ObservableKey<?, MalwareDetectionStorage.Observer>> result =
                new ArrayList<>();

        result.add(MalwareDetectionStorage.USER_WANTS_AUTOMATIC_SCANS);
        result.add(MalwareDetectionStorage.USER_WANTS_AUTOMATIC_SCANS_TO_BE_FULL_SCANS);
        result.add(MalwareDetectionStorage.LAST_SCAN_TIME_AUTOMATIC_APP_ONLY);
        result.add(MalwareDetectionStorage.LAST_SCAN_TIME_AUTOMATIC_FULL);
        result.add(MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_APP_ONLY);
        result.add(MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_FULL);
        result.add(MalwareDetectionStorage.SCAN_ABORT_REQUESTED_BY_USER);

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutResources.anti_virus_scan_fragment, container, false);
    }

    @Override
    public void onPause() {
        // Pairs with onResume. It drops pending posts on uiHandler and scanInfoHandler and detaches
        // all three listeners.
        super.onPause();
        uiHandler.removeCallbacksAndMessages(null);
        scanInfoHandler.removeCallbacksAndMessages(null);
        scanStateObserver.stop();
        MalwareDetectionStorage.unregisterObserver(this);
        AutomaticScanScheduler.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        new ScreenTracker(this).track();
        scanStateObserver.start();
        MalwareDetectionStorage.registerKeys(this, getObservedKeys());
        AutomaticScanScheduler.addListener(this);
        PreferenceScreenHelper.refreshAll(getView().findViewById(ViewIds.automaticScansWrapper));
        // Redraws everything, since scan state and stored settings may have changed while the
        // screen was paused.
        refreshAllViews();
    }

    @Override
    public void onScanStarted(FlaggedPair flaggedPair)
    {
        // Posted rather than run directly, so the view work happens on the handler's thread and is
        // dropped if onPause clears the queue first.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // configure scan start button
        final Button scanButton = (Button) getView().findViewById(ViewIds.buttonStartScan);
        if (scanButton != null) {
            // The start button needs an initialized engine and a protection level other than NONE.
            // Storage permission is not part of this check; the click listener tests it and opens
            // PermissionsScreen when it is missing.
            scanButton.setEnabled(Ikarus.isInitialized() && ProtectionManager.getInstance().getProtectionLevel() != ProtectionLevel.NONE);
            scanButton.setOnClickListener(scanButtonView -> {
                if (PermissionChecker.hasStoragePermission(requireContext())) {
                    showScanTypeDialog();
                }
                else {
                    Intent intent = new Intent(requireContext(), PermissionsScreen.class);
                    startActivity(intent);
                }
            });
        }

        // configure scan cancel button
        final Button cancelButton = (Button) getView().findViewById(ViewIds.buttonCancelScan);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    abortScan();
                }
            });
        }

        // configure infections button
        Button infectionsButton = (Button) getView().findViewById(ViewIds.buttonInfections);
        infectionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInfectionsScreen();
            }
        });
    }

    @Override
    public void onScanProgress(FlaggedPair flaggedPair) {
        // The bar follows the counts and the current item of each progress step.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        });
    }

    @Override
    public void onInfectionChanged(FlaggedPair flaggedPair)
    {
        // An infection change can affect the buttons, counts and settings together, so this does a
        // full refresh rather than the narrower infections update.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshAllViews();
            }
        });
    }

    @Override
    public void onInfectionRemoved(FlaggedPair flaggedPair)
    {
        // Reuses one shared Runnable that only toggles the infections wrapper; the rest of the
        // screen is left as it is.
        uiHandler.post(infectionsRefresher);
    }

    @Override
    public void onScanFinished(FlaggedPair flaggedPair)
    {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // updateProgress redraws the bar and swaps the buttons back. updateLastScanText
                // shows the time only when Ikarus.getStatus() is null, that is, once no scan is
                // running.
                updateProgress();
                updateLastScanText();
            }
        });
    }

    private final Runnable infectionsRefresher = new Runnable() {
        @Override
        public void run() {
            updateInfectionsVisibility();
        }
    };

    @Override
    public void onInfectionFound(FlaggedPair flaggedPair) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // getView() is null outside the view's lifetime, and findViewById would then
                // throw.
                if (getView() != null) {
                    Button infectionsButton = (Button) getView().findViewById(ViewIds.buttonInfections);
                    // Only enables the button. Nothing in this callback disables it again.
                    infectionsButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onAutomaticScanChanged() {
        // The scheduler can report after the screen is detached, so the update is skipped when
        // getActivity() returns null.
        nextScanHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    updateNextScanText();
                }
            }
        });
    }

    private void updateInfectionsVisibility() {
        boolean infectionsExist = Ikarus.getInfectionCount() > 0;
        View infIndicatorParent = getView().findViewById(ViewIds.infectionsWrapper);
        // GONE rather than INVISIBLE, so the wrapper takes no layout space when the infection
        // count is zero.
        infIndicatorParent.setVisibility(infectionsExist ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a disabled cancel button with the stopping label. abortScan calls it directly, and
     * updateScanButtons calls it whenever the abort flag is still set, so the label stays in place
     * across refreshes until the scan ends.
     */
    private void showStoppingState() {
        final Button cancelButton = (Button) getView().findViewById(ViewIds.buttonCancelScan);
        cancelButton.setText(getActivity().getString(AppStringIds.stopping_scan));
        cancelButton.setEnabled(false);
        cancelButton.setVisibility(View.VISIBLE);
    }

    private void updateScanButtons() {
        Button startButton = (Button) getView().findViewById(ViewIds.buttonStartScan);
        final Button cancelButton = (Button) getView().findViewById(ViewIds.buttonCancelScan);

        // A non-null current trigger means a scan is in progress, so start is hidden. Cancel is
        // shown only when cancelScanAllowed is set; otherwise its visibility is left as it was.
        ScanTrigger requestedScanTrigger = ScanTrigger.getCurrent();
        boolean scanSupported = ScanSettings.cancelScanAllowed.get(getActivity());

        if (requestedScanTrigger != null) {
            startButton.setVisibility(View.GONE);

            if (scanSupported) {
                if (!MalwareDetectionStorage.SCAN_ABORT_REQUESTED_BY_USER.getValue()) {
                    cancelButton.setEnabled(true);
                    cancelButton.setText(getString(AppStringIds.button_cancel));
                    cancelButton.setVisibility(View.VISIBLE);
                }
                else {
                    showStoppingState();
                }
            }
        } else {
            // isScanAvailable also requires storage permission, so after a scan ends the start
            // button can stay disabled even where onStart enabled it.
            startButton.setEnabled(isScanAvailable());
            startButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        }
    }

    private void abortScan() {
        // The flag is set before cancelling. SCAN_ABORT_REQUESTED_BY_USER is an observed key, so
        // any refresh that follows reads it as true and shows the stopping state instead of an
        // enabled Cancel.
        MalwareDetectionStorage.SCAN_ABORT_REQUESTED_BY_USER.setValue(true);
        Ikarus.cancelScan();
        showStoppingState();
    }

    private void updateLastScanText() {
        TextView lastScanView = (TextView) getView().findViewById(ViewIds.textViewScan);

        // A non-null status means a scan is running; the last-scan line is then hidden.
        if (Ikarus.getStatus() == null) {
            lastScanView.setVisibility(View.VISIBLE);

            long scanTimeStamp = ScanTimeUtils.getLastScanTime();

            // A timestamp of 0 means no scan has ever been recorded and selects the never-scanned
            // text; any other value is formatted as a date.
            final String result = (scanTimeStamp == 0L)
                                  ? getActivity().getString(AppStringIds.scan_menu_entry_never_scanned)
                                  : DateFormatHelper.format(getActivity().getString(AppStringIds.scan_menu_entry_last_scan_info), new Date(scanTimeStamp));

            lastScanView.setText(result);
        } else {
            lastScanView.setVisibility(View.GONE);
        }
    }

    private void updateProgress() {
        ScanProgress status = Ikarus.getStatus();

        ScanProgressBar progressBar = getScanProgressBar();

        // status is null when no scan is running, and the bar receives that null as it is.
        progressBar.setProgress(status);

        updateScanButtons();
    }

    private ScanProgressBar getScanProgressBar() {
        return (ScanProgressBar) getView().findViewById(ViewIds.scanProgressBar);
    }

    private void scheduleScanInfoRefresh() {
        scanInfoHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when getActivity() returns null, because the refresh reads resources
                // through it.
                if (getActivity() != null) {
                    refreshAllViews();
                }
            }
        });
    }

    @Override
    public void onKeyChanged6(ObservableKey<?, MalwareDetectionStorage.Observer> key)
    {
        // Every observed key change leads to the same full refresh, whichever key changed.
        scheduleScanInfoRefresh();
    }

    private boolean isScanAvailable() {
        // All three must hold: the engine is initialized, the protection level is not NONE, and
        // storage permission is granted.
        return Ikarus.isInitialized()
            && ProtectionManager.getInstance().getProtectionLevel() != ProtectionLevel.NONE
            && PermissionChecker.hasStoragePermission(requireContext());
    }

    /**
     * Items are matched by their displayed text rather than by position, because the third entry
     * exists only on some API levels. For example, which = 2 gives the manual file scan string and
     * opens the picker.
     */
    private void showScanTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(AppBase.getContext(),
                                                                LayoutResources.scan_type_list_item);
        adapter.add(getString(AppStringIds.radio_button_autoscan_quick));
        adapter.add(getString(AppStringIds.radio_button_autoscan_full));

        // ACTION_OPEN_DOCUMENT, used by openDocumentPicker, exists only from KITKAT (API 19), so
        // the file-scan entry is offered only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            adapter.add(getString(AppStringIds.manual_file_scan));
        }

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String itemString = adapter.getItem(which);
                if (itemString != null && itemString.equals(getString(AppStringIds.radio_button_autoscan_quick))) {
                    startOnDemandAppScan();
                }
                else if (itemString != null && itemString.equals(getString(AppStringIds.radio_button_autoscan_full))) {
                    startOnDemandFullScan();
                }
                else if (itemString != null && itemString.equals(getString(AppStringIds.manual_file_scan))) {
                    openDocumentPicker();
                }
                // The dialog closes whichever item was chosen, including when no string matched.
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void startOnDemandFullScan() {
        // Registers the scope only when no scan is running; otherwise the tap is ignored with no
        // message.
        if (Ikarus.getStatus() == null) {
            Ikarus.registerScope(ScanMode.DEFAULT, ScanTrigger.ON_DEMAND_FULL);
        }
    }

    private void startOnDemandAppScan() {
        if (Ikarus.getStatus() == null) {
            Ikarus.registerScope(ScanMode.EMPTY, ScanTrigger.ON_DEMAND_APP_ONLY);
        }
    }

    private void openDocumentPicker() {
        // Lets the user pick one or more openable files of any type. The result goes to getActivity(), not
        // to this fragment.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("*/*");
        // Whatever handles the activity's result must check for this same request code, 42.
        getActivity().startActivityForResult(intent, 42);
    }

    private void updateAutomaticScansWrapper() {
        View automaticScansWrapper = getView().findViewById(ViewIds.automaticScansWrapper);
        if(automaticScansWrapper != null) {
            boolean autoscanChecked = MalwareDetectionStorage.USER_WANTS_AUTOMATIC_SCANS.getValue();
            // Shown only when the user has opted into automatic scans and a scan could actually
            // run.
            boolean visible = autoscanChecked && isScanAvailable();
            automaticScansWrapper.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshAllViews() {
        // Nothing is updated when getActivity() is null or finishing, since the updaters read views and
        // resources.
        if (getActivity() != null && !getActivity().isFinishing()) {
            updateProgress();
            updateLastScanText();
            updateNextScanText();
            updateInfectionsVisibility();
            updateAutomaticScansWrapper();
            updateScanIntervalView();
        }
    }

    /**
     * Updates the ScanInterval-View in the GUI.
     */
    private void updateScanIntervalView() {
        // Read before the view check, so the stored value is fetched even when there is no view to
        // update.
        final long automaticScansIntervalRequestedByUser =
                MalwareDetectionStorage.AUTOMATIC_SCANS_INTERVAL_REQUESTED_BY_USER.getValue();

        if (getView() == null) {
            return;
        }

        // The stored interval is in milliseconds; the four presets are 43,200,000, 86,400,000,
        // 172,800,000 and 604,800,000. Any other value hides the spinner and shows the raw
        // interval instead. For example, 6 hours is 21,600,000 ms, which becomes 21,600 s and is
        // shown as "6:00:00".
        if (!(automaticScansIntervalRequestedByUser == 12 * 60 * 60 * 1000L || // 12 hours
            automaticScansIntervalRequestedByUser == 24 * 60 * 60 * 1000L || // 24 hours
            automaticScansIntervalRequestedByUser == 48 * 60 * 60 * 1000L || // 48 hours
            automaticScansIntervalRequestedByUser == 7 * 24 * 60 * 60 * 1000L)) { //1 week
            TextView textViewScanInterval = (TextView) getView().findViewById(ViewIds.textViewScanInterval);
            textViewScanInterval.setVisibility(View.VISIBLE);
            IkarusIntervalSpinnerPreference scanIntervalPreference = (IkarusIntervalSpinnerPreference) this.getView()
                                                                                                          .findViewById(ViewIds.scanIntervalPreference);
            scanIntervalPreference.setVisibility(View.GONE);
            textViewScanInterval.setText(DateUtils.formatElapsedTime(automaticScansIntervalRequestedByUser / 1000));
        }
        else {
            IkarusIntervalSpinnerPreference scanIntervalPreference = (IkarusIntervalSpinnerPreference) this.getView()
                                                                                                          .findViewById(ViewIds.scanIntervalPreference);
            scanIntervalPreference.setVisibility(View.VISIBLE);
            TextView textViewScanInterval = (TextView) getView().findViewById(ViewIds.textViewScanInterval);
            textViewScanInterval.setVisibility(View.GONE);
        }
    }

    private void updateNextScanText() {
        if (getView() == null) {
            return;
        }

        TextView nextScanView = (TextView) getView().findViewById(ViewIds.textViewNextAutomaticScan);
        // Stays empty when no scan is available, which clears the view. If the timestamp is
        // non-zero, charging is not awaited and the time is not in the future, the view keeps its
        // previous text.
        String text = "";

        if (isScanAvailable()) {
            long nextScanTimestamp =
                AutomaticScanScheduler.getNextRunTime(AppBase.getContext(), AutomaticScanTask.class);

            // 0 means the scheduler has no run planned for AutomaticScanTask.
            if (nextScanTimestamp == 0L) {
                text = getActivity().getString(AppStringIds.next_automatic_scan_none);

                nextScanView.setText(text);
            }
            else if (MalwareDetectionStorage.WAITING_FOR_CHARGING.getValue()) {
                // Uses the setText overload that takes a string resource id.
                nextScanView.setText(AppStringIds.waiting_for_charging);
            }
            else if (nextScanTimestamp > new Date().getTime()) {
                boolean fullScanScheduled =
                        MalwareDetectionStorage.USER_WANTS_AUTOMATIC_SCANS_TO_BE_FULL_SCANS.getValue();

                int stringId = fullScanScheduled
                               ? AppStringIds.next_automatic_full_scan
                               : AppStringIds.next_automatic_app_scan;

                text = DateFormatHelper.format(getActivity().getString(stringId),
                                               new Date(nextScanTimestamp));
                nextScanView.setText(text);
            }
        }
        else {
            nextScanView.setText(text);
        }

        // The checkbox depends on the same availability check, so it is refreshed every time this
        // text is.
        updateAutomaticScansCheckBox();
    }

    @Override
    public ViewGroup getViewGroup() {
        // Null before onCreateView and after the view is destroyed.
        return (ViewGroup)getView();
    }

    /**
     * The parent fragment must be a BaseFragment; otherwise this cast throws ClassCastException.
     */
    private void openInfectionsScreen() {
        ((BaseFragment)getParentFragment()).navigateTo(InfectionsFragment.class);
    }

    private void updateAutomaticScansCheckBox() {
        View checkbox = getView().findViewById(ViewIds.checkBoxAutomaticScans);
        if (checkbox != null) {
            boolean enabled = isScanAvailable();
            // The user can toggle automatic scans only when a scan is available and the resource
            // flag allows changing preferences.
            enabled =
                    enabled &&
                            getResources().getBoolean(ResourceBools.can_user_change_preferences);
            checkbox.setEnabled(enabled);
        }
    }
}
