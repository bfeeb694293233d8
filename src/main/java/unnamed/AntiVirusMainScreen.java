package unnamed;

import android.view.View;

import java.util.Date;

public final class AntiVirusMainScreen extends ServiceConfig implements LicenseListener
{
    @Override
    public void onAttach()
    {
        LicenseStoreAccess.registerListener(this);

        updateLicenseInfo();
        bindClickListeners();
    }

    @Override
    public void onDetach()
    {
        LicenseStoreAccess.unregisterListener(this);
    }

    public final void bindClickListeners()
    {
        getScreenView().setLicenseInfoTextClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Tapping the license info opens the upgrade entry only when the license is not
                // FULL; the upgrade text opens it always.
                if (ProtectionManager.getInstance().getLicenseStatus() != LicenseStatus.FULL) {
                    getMainActivity().selectItem(ViewIds.actionbarMenuUpgrade);
                }
            }
        });
        getScreenView().setLicenseUpgradeTextClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getMainActivity().selectItem(ViewIds.actionbarMenuUpgrade);
            }
        });
    }

    public final void updateLicenseInfo()
    {
        String licenseInfo = ServiceConfig.getLicenseTextProvider().getLicenseText(ServiceConfig.getAppContext());
        getScreenView().setLicenseInfoText(licenseInfo);
    }

    @Override
    public String getTitle()
    {
        String title = getBaseTitle();
        // A null status takes the idle branch; otherwise a scan-progress text is shown when there
        // is no base title.
        if(Ikarus.getStatus() == null) {
            long scanTime = ScanTimeUtils.getLastScanTime();
            // 0 means no last scan time is recorded. Then the base title or the scan hint is used
            // instead.
            if(scanTime != 0L) {
                String s = DateFormatHelper.format(ServiceConfig.getAppContext().getString(StringResourceIds.scan_menu_entry_last_scan_info), new Date(scanTime));
                // The base title and last-scan line are joined with a newline; without a title
                // only the last-scan line is shown.
                return title != null?title + "\n" + s:s;
            } else if(title != null) {
                return title;
            } else {
                // Shows nothing rather than the scan prompt when the engine is not initialized or
                // scanning is disabled.
                if(!Ikarus.isInitialized() || !ScanManager.getInstance().isLicensed()) {
                    return "";
                }else {
                    return ServiceConfig.getAppContext().getString(AppStringIds.scan_to_be_safe);
                }
            }
        } else if(title != null) {
            return title;
        } else {
            // Full-scan triggers and app-only triggers each get their own text; any other trigger
            // gets the generic progress text.
            if(ScanTrigger.getCurrent() != ScanTrigger.ON_DEMAND_FULL && ScanTrigger.getCurrent() != ScanTrigger.AUTOMATIC_FULL) {
                if(ScanTrigger.getCurrent() != ScanTrigger.ON_DEMAND_APP_ONLY && ScanTrigger.getCurrent() != ScanTrigger.AUTOMATIC_APP_ONLY) {
                    return ServiceConfig.getAppContext().getString(AppStringIds.anti_virus_main_screen_button_scan_progress);
                }else {
                    return ServiceConfig.getAppContext().getString(AppStringIds.app_scan_running);
                }
            } else {
                return ServiceConfig.getAppContext().getString(AppStringIds.full_scan_running);
            }
        }
    }

    @Override
    public void refreshView()
    {
        // Posted to the handler, so both updates run on the handler's thread rather than the
        // caller's.
        getHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                updateState();
                updateLicenseInfo();
            }
        });
    }
}
