package com.telnolin.android.mdm;

import android.content.Context;

import com.telnolin.android.commonappcomponents.scheduling.RecurringTask;
import com.telnolin.android.internal.utils.Log;

import unnamed.LicenseChecker;
import unnamed.RecurringTaskResult;

/**
 * Daily task asking the MDM server for the licence state of this device. The configuration comes
 * from the MDM's .config files, which StorageUtils watches.
 */
public final class CheckForLicenseAndConfigTask extends RecurringTask {

    @Override
    public final Long computeDefaultInterval(Context context) {
        return null;
    }

    @Override
    public final long computeInterval(Context context) {
        // 24 h = 86,400,000 ms.
        return 1000 * 60 * 60 * 24L;
    }

    @Override
    public final RecurringTaskResult performTask(Context context) {
        Log.i("Checking license with the MDM server");
        LicenseChecker.checkLicenseInBackground(context);
        return RecurringTaskResult.REPEAT_AT_REGULAR_INTERVAL;
    }
}
