/*
 * Recurring task that runs one automatic update and blocks until it ends, then picks the next
 * schedule from the outcome. It registers a listener before starting the update, waits on a latch
 * that the listener releases when onUpdateChecked arrives, and stores the reported result in a
 * field. No Wi-Fi, a missing result or a failed result choose the retry interval; a result that
 * did not fail chooses the regular interval.
 */
package com.telnolin.android.commonappcomponents.updates;

import android.content.Context;

import com.telnolin.android.commonappcomponents.scheduling.RecurringTask;
import com.telnolin.android.internal.utils.Log;

import java.util.concurrent.CountDownLatch;

import unnamed.ConnectivityChecker;
import unnamed.RecurringTaskResult;
import unnamed.UpdateListener;
import unnamed.UpdateResult;

public final class AutomaticUpdateTask extends RecurringTask {

    @Override
    public final long computeInterval(final Context context) {
        // The interval comes from the user setting in UpdatesStorage, which defaults to 12 hours;
        // values under 30000 ms (30 seconds) are only logged and still returned.
        final long result = UpdatesStorage.AUTOMATIC_UPDATES_INTERVAL_REQUESTED_BY_USER.getValue();
        if (result < 30000) {
            Log.warning("Interval " + result + " may be too small");
        }
        return result;
    }

    @Override
    public final Long computeDefaultInterval(final Context context) {
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, that is two hours.
        return 2 * 60 * 60 * 1000L;
    }

    /**
     * Written by the listener through setUpdateResult and read after the latch opens; it keeps the
     * last run's value until a new result overwrites it.
     */
    public UpdateResult updateResult = null;

    @Override
    public final RecurringTaskResult performTask(final Context context) {
        // only start update if there is WiFi (when the user wants updates only over Wi-Fi)
        if (!ConnectivityChecker.isUpdateConnectionAvailable(context)) {
            Log.info("Did not start update because there is no Wi-Fi connection");
            return RecurringTaskResult.REPEAT_AT_RETRY_INTERVAL;
        }

        final UpdateListener listener;
        // A count of 1 is released by the single onUpdateChecked call, which turns the
        // asynchronous update into a blocking task.
        final CountDownLatch latch = new CountDownLatch(1);

        listener = new UpdateListener() {

            @Override
            public void onUpdateChecked(UpdateResult result) {
                setUpdateResult(AutomaticUpdateTask.this, result);
                latch.countDown();
            }

            @Override
            public void onUpdateStarted() {

            }

            @Override
            public void onNextUpdate(CommonAppUpdater.UpdateTarget target) {

            }
        };
        // The listener is registered before the update starts so an early onUpdateChecked cannot
        // be missed, and the finally block removes it however the method exits.
        CommonAppUpdater.addListener(listener);
        try {
            CommonAppUpdater.startAutomaticUpdate(context);
            // wait for the update to finish
            try {
                latch.await();
            } catch (final InterruptedException e) {
                Log.error("Task failed", e);
            }
            // If the wait was interrupted before any result arrived, updateResult can still be
            // null, which is treated like a failure and retried.
            return updateResult == null || shouldRetry(updateResult)
                    ? RecurringTaskResult.REPEAT_AT_RETRY_INTERVAL
                    : RecurringTaskResult.REPEAT_AT_REGULAR_INTERVAL;
        } finally {
            CommonAppUpdater.removeListener(listener);
        }
    }

    /**
     * Static helper the anonymous listener uses to store the result on the outer task; it returns
     * the result it was given.
     */
    public static UpdateResult setUpdateResult(AutomaticUpdateTask task, UpdateResult result) {
        task.updateResult = result;
        return result;
    }

    public static boolean shouldRetry(UpdateResult result) {
        return result.hasFailed();
    }

}
