/*
 * Recurring task with a 24-hour interval whose run does no work and always asks to repeat. Its
 * default interval is null, and RecurringTask decides how null is treated.
 */
package com.telnolin.android.mdm.licensestatus;

import android.content.Context;

import com.telnolin.android.commonappcomponents.scheduling.RecurringTask;

import unnamed.RecurringTaskResult;

public final class SendLicenseStatusTask extends RecurringTask {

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
        return RecurringTaskResult.REPEAT_AT_REGULAR_INTERVAL;
    }

}
