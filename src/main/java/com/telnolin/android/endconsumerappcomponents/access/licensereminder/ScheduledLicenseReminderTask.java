/*
 * Fires a one-shot task at each date in the set from ReminderScheduler.getAlarmDates and, on each
 * firing, has the LicenseReminderManager singleton notify its listeners with the given context.
 */
package com.telnolin.android.endconsumerappcomponents.access.licensereminder;

import android.content.Context;

import com.telnolin.android.commonappcomponents.scheduling.MultipleOneShotTask;

import java.util.Date;
import java.util.Set;

import unnamed.LicenseReminderManager;
import unnamed.ReminderScheduler;

public final class ScheduledLicenseReminderTask extends MultipleOneShotTask {
	@Override
	public Set<Date> getTimes(Context context) {
		return ReminderScheduler.getAlarmDates();
	}

	@Override
	public void perform(Context context) {
		LicenseReminderManager.getInstance().notifyListeners(context);
	}
}
