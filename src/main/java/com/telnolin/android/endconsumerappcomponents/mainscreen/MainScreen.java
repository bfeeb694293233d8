/*
 * Keeps each protection tile on the main screen (anti-virus, web filter, app blocking or
 * monitoring, privacy control, security advisor, theft protection) showing a safety level and an
 * info line. initLayout registers the activity with the storages, the scan source, the updater,
 * the license store and a Wi-Fi broadcast receiver, passing the key lists built by the *Keys()
 * helpers, and stopMonitoring reverses those listener registrations along the same flag-chosen
 * branches. Callbacks route each event to the matching refresh method, either directly or posted
 * to the shared handler. The static controller drives the status circle and is dereferenced by
 * resume, start and attach. Options-menu visibility comes from AppBase flags and, for the upgrade
 * item, from the license status and expiry date.
 */
package com.telnolin.android.endconsumerappcomponents.mainscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.telnolin.android.commonappcomponents.InitialisationStorage;
import com.telnolin.android.commonappcomponents.ObservableKey;
import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;
import com.telnolin.android.commonappcomponents.updates.UpdatesStorage;
import com.telnolin.android.endconsumerappcomponents.EndConsumerAppStorage;
import com.telnolin.android.endconsumerappcomponents.appblocking.AppBlockingStorage;
import com.telnolin.android.endconsumerappcomponents.privacycontrol.PrivacyControlStorage;
import com.telnolin.android.endconsumerappcomponents.securityadvisor.SecurityAdvisorStorage;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.guicomponents.MainScreenItem;
import com.telnolin.android.ikaruslicensing.IkarusLicenseMetaData;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;
import com.telnolin.android.ussd.UssdStorage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import unnamed.AntiVirusStatusText;
import unnamed.AppBase;
import unnamed.AppLaunchMonitorService;
import unnamed.StringResourceIds;
import unnamed.AppWhitelist;
import unnamed.ContextListener;
import unnamed.DeviceAdminState;
import unnamed.DialogConfig;
import unnamed.DialogUtils;
import unnamed.ResourceIcons;
import unnamed.FeatureFlags;
import unnamed.FlaggedPair;
import unnamed.LicenseListener;
import unnamed.LicenseStatus;
import unnamed.LicenseStoreAccess;
import unnamed.LifecycleCallback;
import unnamed.MainScreenActivity;
import unnamed.NewsletterHelper;
import unnamed.ObservationStatusText;
import unnamed.PermanentNotificationController;
import unnamed.PrivacyControlStatusText;
import unnamed.ProtectionManager;
import unnamed.RemoteControlState;
import unnamed.SafetyLevel;
import unnamed.SafetyStatus;
import unnamed.SafetyStatusScreen;
import unnamed.ScanCoordinator;
import unnamed.ScanLauncherLegacy;
import unnamed.ScanResultHandler;
import unnamed.ScanRunner;
import unnamed.ScreenModels;
import unnamed.SecurityAdvisorStatusText;
import unnamed.ServiceConfig;
import unnamed.UpdateListener;
import unnamed.UpdateResult;
import unnamed.TheftProtectionReset;
import unnamed.TheftProtectionSummary;
import unnamed.UninstallHelper;
import unnamed.ViewIds;
import unnamed.WebFilterStatusText;

public final class MainScreen extends MainScreenActivity implements ScanCoordinator.ScanListener, UpdateListener, MalwareDetectionStorage.Observer, UpdatesStorage.UpdatesListener, TheftProtectionStorage.KeyChangeListener, AppBlockingStorage.AppBlockingListener, ContextListener, LifecycleCallback, UssdStorage.Observer, PrivacyControlStorage.Listener, AppLaunchMonitorService.LaunchListener, SecurityAdvisorStorage.Listener, LicenseListener, AppWhitelist.Listener {
    /**
     * Static, so it is shared by every MainScreen instance and survives a recreated activity. It
     * is set through setServiceConfig().
     */
    public static ServiceConfig controller;
    /**
     * ScanCoordinator bound to this activity as its scan listener; it is started in initLayout and
     * stopped first thing in stopMonitoring.
     */
    public final ScanCoordinator dynamicContentLoader = new ScanCoordinator(this);
    /**
     * Registered by registerWifiReceiver from initLayout and unregistered in stopMonitoring, so
     * initLayout must have run before stopMonitoring, or Android's unregisterReceiver throws
     * IllegalArgumentException.
     */
    public final WifiStateReceiver wifiReceiver = new WifiStateReceiver();
    /**
     * Created when the activity is constructed, so posted refreshes run on that thread's Looper;
     * stopMonitoring clears every pending post so no refresh runs after the listeners are gone.
     */
    public final Handler handler = new Handler();

    /**
     * The level comes straight from ScreenModels; unlike the other tiles there is no user toggle
     * that can force WARNINGS_DISABLED here.
     */
    public final void refreshAntiVirusStatus() {
        SafetyStatus safetyStatus = ScreenModels.getAntiVirusStatus(this);
        MainScreenItem item = (MainScreenItem)this.findViewById(ViewIds.mainMenuAntiVirus);
        if(item != null) {
            item.setSafetyStatus(safetyStatus.getLevel());
        }

        // The info line is written by view id even when the tile itself was not found above.
        this.setItemInfoLine(ViewIds.mainMenuAntiVirus, AntiVirusStatusText.getInfoLine(this));
    }

    /**
     * App blocking reuses the monitoring tile and relabels it. If the user turned off app-blocking
     * warnings, the tile shows WARNINGS_DISABLED whatever level ScreenModels computed. No info
     * line is written here.
     */
    public final void refreshAppBlockingStatus() {
        SafetyStatus safetyStatus = ScreenModels.getAppBlockingStatus(this);
        MainScreenItem item = (MainScreenItem)this.findViewById(ViewIds.mainMenuMonitoring);
        if(item != null) {
            item.setLabel(this.getString(StringResourceIds.main_menu_app_block_title));
            item.setSafetyStatus((!AppBlockingStorage.USER_WANTS_APP_BLOCKING_WARNINGS.getValue().booleanValue() ? SafetyLevel.WARNINGS_DISABLED : safetyStatus.getLevel()));
        }
    }

    /**
     * Writes to the same tile as refreshAppBlockingStatus, but only when app blocking is absent,
     * so it cannot overwrite the app-blocking state on builds that have that feature.
     */
    public final void refreshAppMonitoringStatus() {
        MainScreenItem item = (MainScreenItem)this.findViewById(ViewIds.mainMenuMonitoring);
        if(item != null && !AppBase.hasAppBlocking()) {
            item.setSafetyStatus(ScreenModels.getAppMonitoringStatus(this).getLevel());
            this.setItemInfoLine(ViewIds.mainMenuMonitoring, ObservationStatusText.getObservationSummary(this));
        }
    }

    /**
     * Unlike the other key helpers this one is an instance method; its single key is the warnings
     * toggle read by refreshSecurityAdvisorStatus.
     */
    public final Collection<ObservableKey<?, SecurityAdvisorStorage.Listener>> securityAdvisorKeys() {
        List list = new ArrayList();
        list.add(SecurityAdvisorStorage.USER_WANTS_WARNINGS_FOR_SECURITY_ADVISOR);
        return list;
    }

    @Override
    public MainScreenItem getMainItem() {
        // The primary tile is the safety-status item when SafetyStatusScreen is enabled, otherwise
        // the anti-virus item.
        return (MainScreenItem)this.findViewById((SafetyStatusScreen.isEnabled(this) ? ViewIds.mainMenuSafetyStatus : ViewIds.mainMenuAntiVirus));
    }

    /**
     * Forces onCreateOptionsMenu to run again, so the upgrade item's visibility is recomputed
     * after a license check.
     */
    public final void invalidateMenu() {
        this.invalidateOptionsMenu();
    }

    /**
     * onKeyChanged6 sends the web-filter keys to the web filter tile, the two monitoring keys to
     * the monitoring tile and the remaining scan-time and SIGQA keys to the anti-virus tile.
     */
    public static List<ObservableKey<?, MalwareDetectionStorage.Observer>> malwareDetectionKeys() {
        List list = new ArrayList();
        list.add(MalwareDetectionStorage.LAST_SCAN_TIME_AUTOMATIC_APP_ONLY);
        list.add(MalwareDetectionStorage.USER_WANTS_APP_MONITORING);
        list.add(MalwareDetectionStorage.USER_WANTS_EXTERNAL_STORAGE_MONITORING);
        list.add(MalwareDetectionStorage.LAST_SCAN_TIME_AUTOMATIC_FULL);
        list.add(MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_APP_ONLY);
        list.add(MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_FULL);
        list.add(MalwareDetectionStorage.USER_WANTS_SIGQA);
        list.add(MalwareDetectionStorage.USER_WANTS_WEB_FILTERING);
        list.add(MalwareDetectionStorage.USER_WANTS_WARNINGS_FOR_DISABLED_URL_FILTER);
        return list;
    }

    /**
     * The only key is the toggle that makes refreshPrivacyControlStatus show WARNINGS_DISABLED.
     */
    public static List<ObservableKey<?, PrivacyControlStorage.Listener>> privacyControlKeys() {
        List list = new ArrayList();
        list.add(PrivacyControlStorage.USER_WANTS_PRIVACY_CONTROL_WARNINGS);
        return list;
    }

    /**
     * Same pattern as the other tiles: a false warnings toggle overrides the computed level. Both
     * the level and the info line are written only when the tile exists.
     */
    public final void refreshPrivacyControlStatus() {
        SafetyStatus safetyStatus = ScreenModels.getPrivacyControlStatus(this);
        MainScreenItem item = (MainScreenItem)this.findViewById(ViewIds.mainMenuPrivacyControl);
        if(item != null) {
            item.setSafetyStatus((!PrivacyControlStorage.USER_WANTS_PRIVACY_CONTROL_WARNINGS.getValue().booleanValue() ? SafetyLevel.WARNINGS_DISABLED : safetyStatus.getLevel()));
            this.setItemInfoLine(ViewIds.mainMenuPrivacyControl, PrivacyControlStatusText.getInfoLine(this));
        }
    }

    /**
     * Called from key changes, from onLayoutPause and from the Wi-Fi receiver. A false warnings
     * toggle forces WARNINGS_DISABLED.
     */
    public final void refreshSecurityAdvisorStatus() {
        SafetyStatus safetyStatus = ScreenModels.getSecurityAdvisorStatus(this);
        MainScreenItem item = (MainScreenItem)this.findViewById(ViewIds.mainMenuSecurityAdvisor);
        if(item != null) {
            item.setSafetyStatus((!SecurityAdvisorStorage.USER_WANTS_WARNINGS_FOR_SECURITY_ADVISOR.getValue().booleanValue() ? SafetyLevel.WARNINGS_DISABLED : safetyStatus.getLevel()));
            this.setItemInfoLine(ViewIds.mainMenuSecurityAdvisor, SecurityAdvisorStatusText.getInfoLine(this));
        }
    }

    /**
     * The level honours the disabled-theft-protection warnings toggle. The status text is written
     * even if the tile view is missing.
     */
    public final void refreshTheftProtectionStatus() {
        SafetyStatus safetyStatus = ScreenModels.getTheftProtectionStatus(this);
        MainScreenItem item = (MainScreenItem)this.findViewById(ViewIds.mainMenuTheftProtection);
        if(item != null) {
            item.setSafetyStatus((!TheftProtectionStorage.USER_WANTS_WARNINGS_FOR_DISABLED_THEFT_PROTECTION.getValue().booleanValue() ? SafetyLevel.WARNINGS_DISABLED : safetyStatus.getLevel()));
        }

        this.setItemInfoLine(ViewIds.mainMenuTheftProtection, TheftProtectionSummary.getStatusText(this));
    }

    /**
     * With full theft protection the five remote-feature keys are watched as well. For example, a
     * full build returns seven keys, and any other build returns only the warnings and SIM-change
     * keys.
     */
    public static List<ObservableKey<?, TheftProtectionStorage.KeyChangeListener>> theftProtectionKeys() {
        List list = new ArrayList();
        if(AppBase.isFullTheftProtection()) {
            list.add(TheftProtectionStorage.USER_WANTS_REMOTE_ALARM);
            list.add(TheftProtectionStorage.USER_WANTS_REMOTE_LOCK);
            list.add(TheftProtectionStorage.USER_WANTS_REMOTE_TRACK);
            list.add(TheftProtectionStorage.USER_WANTS_REMOTE_WIPE);
            list.add(TheftProtectionStorage.USER_WANTS_RESPONSE_SMS);
        }

        list.add(TheftProtectionStorage.USER_WANTS_WARNINGS_FOR_DISABLED_THEFT_PROTECTION);
        list.add(TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION);
        return list;
    }

    /**
     * Any change to these keys refreshes the anti-virus tile through onKeyChanged5.
     */
    public static List<ObservableKey<?, UpdatesStorage.UpdatesListener>> updatesKeys() {
        List list = new ArrayList();
        list.add(UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME);
        list.add(UpdatesStorage.USER_WANTS_AUTOMATIC_UPDATES);
        list.add(UpdatesStorage.USER_WANTS_UPDATE_ONLY_WIFI);
        return list;
    }

    /**
     * Registered only on builds without app blocking, where onUssdStorageChanged refreshes the
     * monitoring tile.
     */
    public static List<ObservableKey<?, UssdStorage.Observer>> ussdKeys() {
        ArrayList list = new ArrayList();
        list.add(UssdStorage.USER_WANTS_USSD_PROTECTION);
        return list;
    }

    /**
     * The tile is disabled-looking only through the URL-filter warnings toggle, not through the
     * web-filtering switch itself; that switch only triggers the refresh.
     */
    public final void refreshWebFilterStatus() {
        SafetyStatus safetyStatus = ScreenModels.getWebFilterStatus(this);
        MainScreenItem item = (MainScreenItem)this.findViewById(ViewIds.mainMenuWebFilter);
        if(item != null) {
            item.setSafetyStatus((!MalwareDetectionStorage.USER_WANTS_WARNINGS_FOR_DISABLED_URL_FILTER.getValue().booleanValue() ? SafetyLevel.WARNINGS_DISABLED : safetyStatus.getLevel()));
            this.setItemInfoLine(ViewIds.mainMenuWebFilter, WebFilterStatusText.buildWebFilterSummary(this));
        }
    }

    /**
     * These two actions are exactly the ones WifiStateReceiver.onReceive distinguishes between.
     */
    public final void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        this.registerReceiver(this.wifiReceiver, intentFilter);
    }

    public static void setServiceConfig(ServiceConfig serviceConfig) {
        MainScreen.controller = serviceConfig;
    }

    @Override
    public void onAccessDenied() {
        // Called directly rather than posted, so the view update happens on whichever thread
        // delivers the callback.
        MainScreen.this.refreshAppBlockingStatus();
    }

    @Override
    public void onUpdateChecked(UpdateResult result) {
        // Posted to the handler so the tile update runs on the handler's thread rather than the
        // updater's.
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.refreshAntiVirusStatus();
            }
        });
    }

    @Override
    public void onAppLaunched(String s) {
        // A launch reported by the monitor service may change the blocking state, so the tile is
        // recomputed directly.
        MainScreen.this.refreshAppBlockingStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("create main screen");
        super.onCreate(savedInstanceState);
        // On app-blocking builds the monitoring tile gets the permission icon and the
        // privacy-control tile the monitoring icon. The casts have no null check, so both tiles
        // must be findable once super.onCreate returns.
        if(AppBase.hasAppBlocking()) {
            ((MainScreenItem)this.findViewById(ViewIds.mainMenuMonitoring)).setIcon(ResourceIcons.icon_permission);
            ((MainScreenItem)this.findViewById(ViewIds.mainMenuPrivacyControl)).setIcon(ResourceIcons.icon_monitoring);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LicenseStatus licenseStatus;
        this.getMenuInflater().inflate(this.getOptionsMenuResId(), menu);
        // Upgrade visibility depends on the license. FULL shows it only near expiry, and
        // FULL_ONE_YEAR and every other status always show it.
        if(AppBase.isUpgradeButtonInMenuEnabled()) {
            licenseStatus = ProtectionManager.getInstance().getLicenseStatus();
            switch(licenseStatus) {
                case FULL: {
                    if(menu.findItem(ViewIds.actionbarMenuUpgrade) != null) {
                        Calendar calendar = Calendar.getInstance();
                        // Calendar field 5 is Calendar.DATE, so the cutoff is 30 days from now. An
                        // expiry 20 days away is before the cutoff and shows the item; 45 days
                        // away or a null date hides it.
                        calendar.add(5, 30);
                        Date date = ProtectionManager.getInstance().getExpiryDate();
                        if(date != null && date.before(calendar.getTime())) {
                            menu.findItem(ViewIds.actionbarMenuUpgrade).setVisible(true);
                        }
                        else {
                            menu.findItem(ViewIds.actionbarMenuUpgrade).setVisible(false);
                        }
                    }
                    break;
                }
                case FULL_ONE_YEAR: {
                    if(menu.findItem(ViewIds.actionbarMenuUpgrade) != null) {
                        menu.findItem(ViewIds.actionbarMenuUpgrade).setVisible(true);
                    }

                    break;
                }
                default: {
                    if(menu.findItem(ViewIds.actionbarMenuUpgrade) != null) {
                        menu.findItem(ViewIds.actionbarMenuUpgrade).setVisible(true);
                    }
                }
            }
        }
        else {
            // Unlike the enabled branch, this path has no null check, so the menu resource must
            // contain the upgrade item.
            menu.findItem(ViewIds.actionbarMenuUpgrade).setVisible(false);
        }

        // Each remaining item mirrors its AppBase flag. None of them is null-checked, so every one
        // must exist in the inflated menu.
        if(AppBase.isUninstallButtonInMenuEnabled()) {
            menu.findItem(ViewIds.actionbarMenuUninstall).setVisible(true);
        }
        else {
            menu.findItem(ViewIds.actionbarMenuUninstall).setVisible(false);
        }

        if(AppBase.isRestartSetupButtonInMenuEnabled()) {
            menu.findItem(ViewIds.actionbarMenuRestartSetup).setVisible(true);
        }
        else {
            menu.findItem(ViewIds.actionbarMenuRestartSetup).setVisible(false);
        }

        if(AppBase.isMonitoringSettingInMenuEnabled()) {
            menu.findItem(ViewIds.actionbarMenuMonitoringSettings).setVisible(true);
        }
        else {
            menu.findItem(ViewIds.actionbarMenuMonitoringSettings).setVisible(false);
        }

        if(AppBase.isNewsLetterMenuEnabled()) {
            menu.findItem(ViewIds.actionbarMenuNewsletter).setVisible(true);
        }
        else {
            menu.findItem(ViewIds.actionbarMenuNewsletter).setVisible(false);
        }

        if(AppBase.isLicenseAgreementButtonInMenuEnabled()) {
            menu.findItem(ViewIds.actionbarMenuLicenseAgreement).setVisible(true);
        }
        else {
            menu.findItem(ViewIds.actionbarMenuLicenseAgreement).setVisible(false);
        }

        return true;
    }

    @Override
    public void onDataReloaded() {
        // Posted so the restart happens from the handler's queue rather than inside the reload
        // callback.
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.restartActivity();
            }
        });
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
    }

    @Override
    public void onSecurityAdvisorKeyChanged(ObservableKey<?, SecurityAdvisorStorage.Listener> key) {
        // Posted for the same reason as the other storage callbacks: the listener may be notified
        // off the handler's thread.
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.refreshSecurityAdvisorStatus();
            }
        });
    }

    @Override
    public void onPrivacyControlKeyChanged(ObservableKey<?, PrivacyControlStorage.Listener> key) {
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.refreshPrivacyControlStatus();
            }
        });
    }

    @Override
    public void onKeyChanged3(ObservableKey<?, AppBlockingStorage.AppBlockingListener> key) {
        // App-blocking key changes refresh the tile directly, without posting.
        MainScreen.this.refreshAppBlockingStatus();
    }

    @Override
    public void onKeyChanged4(ObservableKey<?, TheftProtectionStorage.KeyChangeListener> key) {
        // Theft-protection key changes are handled directly. This listener is only added when
        // theft protection is enabled.
        MainScreen.this.refreshTheftProtectionStatus();
    }

    @Override
    public void onKeyChanged5(ObservableKey<?, UpdatesStorage.UpdatesListener> key) {
        // Every watched update key (last update time, automatic updates, Wi-Fi-only) feeds the
        // anti-virus tile.
        MainScreen.this.refreshAntiVirusStatus();
    }

    @Override
    public void onKeyChanged6(ObservableKey<?, MalwareDetectionStorage.Observer> key) {
        // Routing example: USER_WANTS_WEB_FILTERING goes to the web filter tile,
        // USER_WANTS_APP_MONITORING goes to the monitoring tile, and LAST_SCAN_TIME_ON_DEMAND_FULL
        // falls through to the anti-virus tile.
        if(key != MalwareDetectionStorage.USER_WANTS_WEB_FILTERING && key != MalwareDetectionStorage.USER_WANTS_WARNINGS_FOR_DISABLED_URL_FILTER) {
            if(key == MalwareDetectionStorage.USER_WANTS_APP_MONITORING || key == MalwareDetectionStorage.USER_WANTS_EXTERNAL_STORAGE_MONITORING) {
                MainScreen.this.refreshAppMonitoringStatus();
                return;
            }

            MainScreen.this.refreshAntiVirusStatus();
            return;
        }

        MainScreen.this.refreshWebFilterStatus();
    }

    @Override
    public void onLayoutPause() {
        // Despite the method name, this refreshes every tile in turn. App blocking and theft
        // protection are refreshed only when those features exist.
        Log.i("IKARUS: doUpdateDynamicContent");
        MainScreen.this.refreshAntiVirusStatus();
        MainScreen.this.refreshWebFilterStatus();
        if(AppBase.hasAppBlocking()) {
            MainScreen.this.refreshAppBlockingStatus();
        }

        MainScreen.this.refreshAppMonitoringStatus();
        MainScreen.this.refreshSecurityAdvisorStatus();
        if(AppBase.isTheftProtectionEnabled()) {
            MainScreen.this.refreshTheftProtectionStatus();
        }

        // The permanent notification and the privacy-control tile are refreshed only when the flag
        // is set or the device runs Android 8.0 or later, setup is completed and the notification
        // controller has started.
        if(FeatureFlags.requiresPermanentNotification() || Build.VERSION.SDK_INT >= 26) {
            if(EndConsumerGuiStorage.SETUP_COMPLETED.getValue().booleanValue()) {
                if(PermanentNotificationController.isStarted()) {
                    PermanentNotificationController.refreshNotification();
                    MainScreen.this.refreshPrivacyControlStatus();
                }
            }
        }
    }

    @Override
    public void onLayoutResume() {
        // Requires setServiceConfig() to have been called first, because controller is dereferenced
        // directly.
        MainScreen.controller.resume();
    }

    @Override
    public void onLicenseCheck(Context context) {
        // With the scan runner enabled, the runner is refreshed and the menu is not invalidated;
        // otherwise the menu rebuild is posted to the handler.
        if(FeatureFlags.isScanRunnerEnabled()) {
            ScanRunner.refresh();
            return;
        }

        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.invalidateMenu();
            }
        });
    }

    @Override
    public void onPermissionDenied() {
        // Same handling as onAccessDenied: a denied permission may change the app-blocking state.
        MainScreen.this.refreshAppBlockingStatus();
    }

    @Override
    public void onResumeHook() {
        // When setup is done but initialisation is not, control passes to LoadingActivity and
        // super.onResumeHook is skipped.
        if(EndConsumerGuiStorage.SETUP_COMPLETED.getValue().booleanValue() && !InitialisationStorage.INIT_COMPLETED.getValue().booleanValue()) {
            Intent intent = new Intent(this, LoadingActivity.class);
            // Together with finish(), this leaves the loading screen in place of the main screen
            // until initialisation completes.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
            return;
        }

        super.onResumeHook();
    }

    @Override
    public void onInfectionChanged(FlaggedPair pair) {
        // All the scan and infection callbacks end up refreshing the anti-virus tile through the
        // handler.
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.refreshAntiVirusStatus();
            }
        });
    }

    @Override
    public void onScanFinished(FlaggedPair pair) {
        // A finished scan changes the last-scan state the anti-virus tile reports.
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.refreshAntiVirusStatus();
            }
        });
    }

    @Override
    public void onScanProgress(FlaggedPair pair) {
        // Called once per progress report, so each report queues one more anti-virus refresh.
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.refreshAntiVirusStatus();
            }
        });
    }

    @Override
    public void onScanStarted(FlaggedPair pair) {
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.refreshAntiVirusStatus();
            }
        });
    }

    @Override
    public void onScreenItemLongClicked(int pos) {
        // Only when the upgrade button is enabled. Confirming the dialog dismisses it and then
        // takes the same path as choosing the upgrade menu item.
        if(AppBase.isUpgradeButtonInMenuEnabled()) {
            DialogUtils.showDialogWithCancel(this, null, DialogConfig.getInstance().getUpgradeMessage(), true, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MainScreen.this.selectItem(ViewIds.actionbarMenuUpgrade);
                }
            }, this.getString(StringResourceIds.main_menu_upgrade));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Six ids are handed to selectItem. Newsletter and uninstall are handled here, and every
        // id still reaches super.onOptionsItemSelected.
        if(itemId != ViewIds.actionbarMenuLicenseAgreement && itemId != ViewIds.actionbarMenuLogs && itemId != ViewIds.actionbarMenuMonitoringSettings && itemId != ViewIds.actionbarMenuInfo && itemId != ViewIds.actionbarMenuUpgrade && itemId != ViewIds.actionbarMenuSettings) {
            if(itemId == ViewIds.actionbarMenuNewsletter) {
                NewsletterHelper.openNewsletterUrl(AppBase.getContext());
            }
            else if(itemId == ViewIds.actionbarMenuUninstall) {
                // Shows an uninstall confirmation built by UninstallHelper with the configured
                // message.
                new UninstallHelper(this).showUninstallConfirm(this, DialogConfig.getInstance().getUninstallMessage());
            }

            return super.onOptionsItemSelected(item);
        }

        this.selectItem(itemId);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInfectionRemoved(FlaggedPair pair) {
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.refreshAntiVirusStatus();
            }
        });
    }

    @Override
    public void onStarted() {
        // Start and stop events from the launch monitor both refresh the privacy-control tile via
        // the handler.
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.refreshPrivacyControlStatus();
            }
        });
    }

    @Override
    public void onStopped() {
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.refreshPrivacyControlStatus();
            }
        });
    }

    @Override
    public void onInfectionFound(FlaggedPair pair) {
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.refreshAntiVirusStatus();
            }
        });
    }

    @Override
    public void onUpdateStarted() {
    }

    @Override
    public void onNextUpdate(CommonAppUpdater.UpdateTarget target) {
        // Each update target reported by the updater refreshes the anti-virus tile.
        MainScreen.this.handler.post(new Runnable() {
            public void run() {
                MainScreen.this.refreshAntiVirusStatus();
            }
        });
    }

    @Override
    public void onUssdStorageChanged(ObservableKey<?, UssdStorage.Observer> key) {
        // USSD keys are registered only without app blocking, which matches the guard inside
        // refreshAppMonitoringStatus.
        MainScreen.this.refreshAppMonitoringStatus();
    }

    @Override
    public void pauseStatusCircle() {
        // The only controller access that tolerates a null controller; resume, attach and start
        // dereference it unconditionally.
        if(MainScreen.controller != null) {
            MainScreen.controller.pause();
        }
    }

    @Override
    public void setupViews() {
        // The status circle is attached only when no fragment is present, with a fresh Handler
        // each time.
        if(!MainScreen.this.hasFragment()) {
            MainScreen.controller.attach(MainScreen.this.getStatusCircle(), new Handler(), this);
        }
    }

    @Override
    public void startMonitoring() {
        // All three conditions must hold: SMS remote control active, device admin active and theft
        // protection type equal to 1. Pressing OK in the dialog removes the PIN and deactivates
        // theft protection.
        if(RemoteControlState.isSmsControlActive(AppBase.getContext()) && DeviceAdminState.isActive(AppBase.getContext()) && AppBase.getTheftProtectionType() == 1) {
            DialogUtils.showInfoDialogWithOk(this, this.getString(StringResourceIds.google_sms_policy_title), String.format(AppBase.getContext().getString(StringResourceIds.google_sms_policy_description), AppBase.getProductName()), false, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    TheftProtectionReset.removePinAndDeactivate(AppBase.getContext());
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void startScreenListeners() {
        // When the stored flag says a new newsletter exists, both the in-app dialog and a
        // notification are shown.
        if(EndConsumerAppStorage.NEW_NEWSLETTER_EXIST.getValue().booleanValue()) {
            NewsletterHelper.showNewsletterDialog(this);
            NewsletterHelper.showNewsletterNotification(AppBase.getContext());
        }
    }

    @Override
    public void startStatusCircle() {
        // Mirrors setupViews: a fragment-hosted layout neither attaches nor starts the controller
        // here.
        if(!MainScreen.this.hasFragment()) {
            MainScreen.controller.start();
        }
    }

    /**
     * Must take the same feature-flag branches as initLayout. If a flag changed in between, the
     * listener would be removed from a source it was never added to while staying registered with
     * the other.
     */
    @Override
    public void stopMonitoring() {
        this.dynamicContentLoader.stop();
        LicenseStoreAccess.unregisterListener(this);
        CommonAppUpdater.removeListener(this);
        MalwareDetectionStorage.unregisterObserver(this);
        UpdatesStorage.removeObserver(this);
        if(!AppBase.hasAppBlocking()) {
            UssdStorage.unregisterObserver(this);
        }
        else {
            AppBlockingStorage.unsubscribe(this);
            AppLaunchMonitorService.removeListener(this);
        }

        if(!FeatureFlags.isScanRunnerEnabled()) {
            ScanLauncherLegacy.removeListener(this);
        }
        else {
            ScanRunner.removeListener(this);
        }

        // Drops queued refresh runnables so none touch views after teardown.
        this.handler.removeCallbacksAndMessages(null);
        AppWhitelist.removeListener(this);
        PrivacyControlStorage.unregisterKeys(this);
        SecurityAdvisorStorage.unregisterKeys(this);
        if(AppBase.isTheftProtectionEnabled()) {
            TheftProtectionStorage.removeKeyListener(this);
        }

        ProtectionManager.getInstance().removeListener(this);
        this.unregisterReceiver(this.wifiReceiver);
    }

    @Override
    public void initLayout() {
        // Registration order: license store, updater, scan coordinator, then the storages with
        // their key lists, so each storage reports only the keys its refresh method reads.
        LicenseStoreAccess.registerListener(this);
        CommonAppUpdater.addListener(this);
        this.dynamicContentLoader.start();
        MalwareDetectionStorage.registerKeys(this, MainScreen.malwareDetectionKeys());
        UpdatesStorage.addObserver(this, MainScreen.updatesKeys());
        if(!FeatureFlags.isScanRunnerEnabled()) {
            ScanLauncherLegacy.addListener(this);
        }
        else {
            ScanRunner.addListener(this);
            // In scan-runner mode a long toast is shown when the scan result handler reports a
            // restored license.
            ScanResultHandler.setLicenseRestoredCallback(new ScanResultHandler.LicenseRestoredCallback() {
                public void onLicenseRestored(IkarusLicenseMetaData license) {
                    Toast.makeText(AppBase.getContext(), AppBase.getContext().getString(StringResourceIds.ikarus_license_restored), Toast.LENGTH_LONG).show();
                }
            });
        }

        // Builds without app blocking watch USSD keys for the monitoring tile. Builds with it
        // watch app launches and the app-blocking warnings key instead.
        if(!AppBase.hasAppBlocking()) {
            UssdStorage.registerKeys(this, MainScreen.ussdKeys());
        }
        else {
            AppLaunchMonitorService.addListener(this);
            AppBlockingStorage.subscribe(this, MainScreen.appBlockingKeys());
        }

        AppWhitelist.addListener(this);
        PrivacyControlStorage.registerKeys(this, MainScreen.privacyControlKeys());
        SecurityAdvisorStorage.registerKeys(this, this.securityAdvisorKeys());
        if(AppBase.isTheftProtectionEnabled()) {
            TheftProtectionStorage.addKeyListener(this, MainScreen.theftProtectionKeys());
        }

        ProtectionManager.getInstance().addListener(this);
        this.registerWifiReceiver();
    }

    /**
     * The only key is the warnings toggle that refreshAppBlockingStatus reads.
     */
    public static List<ObservableKey<?, AppBlockingStorage.AppBlockingListener>> appBlockingKeys() {
        ArrayList list = new ArrayList();
        list.add(AppBlockingStorage.USER_WANTS_APP_BLOCKING_WARNINGS);
        return list;
    }

    // Refreshes the security advisor item when Wi-Fi scan results or the Wi-Fi connection change.
    public final class WifiStateReceiver extends BroadcastReceiver {
        public WifiStateReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // On API 23 and later, a scan-results broadcast carrying resultsUpdated=true refreshes
            // at once. Results without fresh data, or on older devices, fall through and match
            // neither action check.
            if(Build.VERSION.SDK_INT >= 23 && intent.getBooleanExtra("resultsUpdated", false)) {
                MainScreen.this.refreshSecurityAdvisorStatus();
                return;
            }

            if(intent.getAction() == null) {
                return;
            }

            // For STATE_CHANGE, only a networkInfo of type 1 (ConnectivityManager.TYPE_WIFI)
            // triggers the refresh.
            if(intent.getAction().equals("android.net.wifi.STATE_CHANGE") && ((NetworkInfo)intent.getParcelableExtra("networkInfo")).getType() == 1) {
                MainScreen.this.refreshSecurityAdvisorStatus();
            }
        }
    }
}
