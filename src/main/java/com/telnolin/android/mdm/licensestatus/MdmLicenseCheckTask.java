/*
 * Recurring daily task that restores the license from the stored activation code, when one is
 * stored. The restore runs on a new thread, so performTask returns at once.
 */
package com.telnolin.android.mdm.licensestatus;

import android.content.Context;

import com.telnolin.android.commonappcomponents.scheduling.RecurringTask;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.mdm.MdmStorage;

import unnamed.ActivationCode;
import unnamed.ReportException;
import unnamed.ScanManager;
import unnamed.ScanResultHandler;
import unnamed.StringFailure;
import unnamed.RecurringTaskResult;

public class MdmLicenseCheckTask extends RecurringTask {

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
        // With no stored activation code nothing runs, but the task still repeats.
        if (!MdmStorage.ACTIVATION_CODE.getValue().isEmpty()) {
            Thread backgroundThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // An invalid activation code (StringFailure) removes all licenses. A
                        // ReportException is only logged, and the licenses stay as they are.
                        ScanResultHandler.restoreLicense(ScanManager.getInstance(), new ActivationCode(MdmStorage.ACTIVATION_CODE.getValue()), ScanManager.getInstance().getLicenseKeySet());
                    } catch (StringFailure e) {
                        ScanManager.getInstance().removeLicenses();
                        Log.e("license was removed, because activation code is invalid");
                    }
                    catch (ReportException reportException) {
                        Log.e("can not restore license" + reportException);
                    }
                }
            };
            // Neither outcome reaches the scheduler, because the result below is returned without
            // waiting for the thread.
            backgroundThread.start();
        }

        return RecurringTaskResult.REPEAT_AT_REGULAR_INTERVAL;
    }

}
