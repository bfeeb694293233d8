package com.telnolin.android.ikaruslicensing;

import android.content.Context;

import com.telnolin.android.commonappcomponents.scheduling.RecurringTask;

import unnamed.ProtectionManager;
import unnamed.RecurringTaskResult;

/**
 * Daily check of the right to use the app: the licence status is read again, so an expired or
 * removed licence reaches the listeners of the protection manager.
 */
public class EndConsumerCheckAccessTask extends RecurringTask {

    @Override
    public Long computeDefaultInterval(Context context) {
        return 1000 * 60 * 60 * 24L;
    }

    @Override
    public long computeInterval(Context context) {
        return 1000 * 60 * 60 * 24L;
    }

    @Override
    public RecurringTaskResult performTask(Context context) {
        ProtectionManager.getInstance().refresh();
        return RecurringTaskResult.REPEAT_AT_REGULAR_INTERVAL;
    }
}
