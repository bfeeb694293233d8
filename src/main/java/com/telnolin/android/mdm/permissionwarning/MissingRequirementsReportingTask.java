/*
 * Recurring task that, every 24 hours, starts the license-statistics report and the
 * accessibility-status report, then asks to repeat.
 */
package com.telnolin.android.mdm.permissionwarning;

import android.content.Context;

import com.telnolin.android.commonappcomponents.scheduling.RecurringTask;

import unnamed.AccessibilityStatusReporter;
import unnamed.LicenseReporter;
import unnamed.RecurringTaskResult;

public final class MissingRequirementsReportingTask extends RecurringTask {

    @Override
    public final Long computeDefaultInterval(Context context) {
        return null;
    }


    @Override
    public final long computeInterval(Context context) {
        return 1000 * 60 * 60 * 24L;
    }


    @Override
    public final RecurringTaskResult performTask(Context context) {
        // Both calls are asynchronous, so performTask returns without waiting for either report or
        // learning whether it succeeded.
        LicenseReporter.sendLicenseStatsAsync(context);
        AccessibilityStatusReporter.reportStatusAsync();
        return RecurringTaskResult.REPEAT_AT_REGULAR_INTERVAL;
    }

}
