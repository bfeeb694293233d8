package com.telnolin.android.commonappcomponents.scheduling;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

import java.text.DateFormat;
import java.util.Date;
import java.util.Set;

import unnamed.ScheduledTask;

/**
 * Repeated one-shot task that is performed again and again at defined times.
 */
public abstract class MultipleOneShotTask extends ScheduledTask {

    /**
     * @return the times when this task should be executed
     */
    public abstract Set<Date> getTimes(Context context);

    /**
     * Performs the task.
     */
    public abstract void perform(Context context);

    /**
     * Logs every time in the default locale's date-time format, then returns the same set
     * unchanged. An empty set logs only the header line.
     */
    public final Set<Date> getLoggedTimes(final Context context) {
        final Set<Date> times = getTimes(context);
        Log.info("Times for multiple one-shot task " + getClass().getSimpleName() + ":");
        for (final Date time : times) {
            Log.info(DateFormat.getDateTimeInstance().format(time));
        }
        return times;
    }

    /**
     * Logs the concrete subclass name before delegating to perform.
     */
    public final void run(final Context context) {
        Log.info("Performing multiple one-shot task " + getClass().getSimpleName());
        perform(context);
    }

}
