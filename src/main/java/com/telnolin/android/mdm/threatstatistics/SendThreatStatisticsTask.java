/*
 * Recurring task that, every 24 hours, has InfectionStatisticsSender send infection data and then
 * URL data, and always asks to repeat.
 */
package com.telnolin.android.mdm.threatstatistics;

import android.content.Context;

import com.telnolin.android.commonappcomponents.scheduling.RecurringTask;

import unnamed.InfectionStatisticsSender;
import unnamed.RecurringTaskResult;

public final class SendThreatStatisticsTask extends RecurringTask {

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
        // InfectionStatisticsSender decides whether anything is actually sent.
        InfectionStatisticsSender.sendInfectionsIfReady(context);
        InfectionStatisticsSender.sendUrlsIfReady(context);
        return RecurringTaskResult.REPEAT_AT_REGULAR_INTERVAL;
    }

}
