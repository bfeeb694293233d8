package com.telnolin.android.commonappcomponents.scheduling;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

import unnamed.RecurringTaskResult;
import unnamed.ScheduledTask;

/**
 * Regularly scheduled task
 */
public abstract class RecurringTask extends ScheduledTask {

    /**
     * @return a dynamically computed interval in milliseconds to re-execute the task
     */
    public abstract long computeInterval(Context context);

    /**
     * @return a second dynamically computed interval in milliseconds to re-execute the task (could be null)
     */
    public abstract Long computeDefaultInterval(Context context);

    /**
     * @return how the task should be repeated
     */
    public abstract RecurringTaskResult performTask(Context context);

    /**
     * Intervals are in milliseconds and are recomputed by the subclass on every call. Nothing is
     * cached here.
     */
    public final long getInterval(final Context context) {
        return computeInterval(context);
    }

    /**
     * May return null when the subclass supplies no second interval.
     */
    public final Long getDefaultInterval(final Context context) {
        return computeDefaultInterval(context);
    }

    /**
     * Logs the subclass name and the RecurringTaskResult from performTask, which is returned
     * unchanged.
     */
    public final RecurringTaskResult run2(final Context context) {
        Log.info("Performing recurring task " + getClass().getSimpleName());
        final RecurringTaskResult result = performTask(context);
        Log.info("Result: " + result);
        return result;
    }

}
