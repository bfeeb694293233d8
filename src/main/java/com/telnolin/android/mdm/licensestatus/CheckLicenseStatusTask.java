/*
 * Recurring task that rechecks the license while holding a partial wake lock, and asks to repeat
 * at its regular interval.
 */
package com.telnolin.android.mdm.licensestatus;

import android.content.Context;
import android.os.PowerManager;

import com.telnolin.android.commonappcomponents.scheduling.RecurringTask;
import com.telnolin.android.internal.utils.Log;

import unnamed.LicenseChecker;
import unnamed.RecurringTaskResult;

/**
 * Periodically checks the status of the license.
 */
public class CheckLicenseStatusTask extends RecurringTask {

    @Override
    public final Long computeDefaultInterval(Context context) {
        // 1000 × 60 × 60 × 12 = 43,200,000 ms, or 12 hours. The L suffix makes the final product a
        // long.
        return 1000*60*60*12L;
    }

    @Override
    public final long computeInterval(Context context) {
        // 24 hours, or 86,400,000 ms.
        return 1000*60*60*24L;
    }


    @Override
    public final RecurringTaskResult performTask(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.ikarus.mobile.security.mdm.licensestatus.CheckLicenseStatusTask");
        // The lock is held only until checkLicenseInBackground returns.
        wakeLock.acquire();

        Log.i("Rechecking license");
        LicenseChecker.checkLicenseInBackground(context);

        wakeLock.release();
        return RecurringTaskResult.REPEAT_AT_REGULAR_INTERVAL;
    }

}
