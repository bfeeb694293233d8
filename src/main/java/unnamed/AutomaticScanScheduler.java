package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telnolin.android.commonappcomponents.scheduling.MultipleOneShotTask;
import com.telnolin.android.commonappcomponents.scheduling.RecurringTask;
import com.telnolin.android.commonappcomponents.scheduling.SchedulingService;
import com.telnolin.android.internal.utils.Log;

import java.util.Date;
import java.util.Map;

/**
 * Schedules ScheduledTasks with the AlarmManager. Each scheduled task's next run time is kept in
 * shared preferences under its class name; the alarm starts SchedulingService, which hands the
 * intent to handleIntent, where the task runs on a background thread and is scheduled again.
 */
public final class AutomaticScanScheduler {

    public interface SchedulerListener {
        void onAutomaticScanChanged();
    }

    public static final String PREFERENCES_NAME = "com.telnolin.android.commonappcomponents.scheduling";
    public static final String EXTRA_TASK = "com.telnolin.android.commonappcomponents.scheduling.TASK";

    public static final ListenerRegistry2<SchedulerListener> listeners = ListenerRegistry2.create();

    public static void addListener(SchedulerListener listener) {
        listeners.register(listener);
    }

    public static void removeListener(SchedulerListener listener) {
        listeners.unregister(listener);
    }

    public static void notifyListeners() {
        listeners.dispatch(new ListenerRegistry2.ListenerCallback<SchedulerListener>() {
            @Override
            public void invoke(SchedulerListener listener) {
                listener.onAutomaticScanChanged();
            }
        });
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Schedules the task unless it is already scheduled; a task already waiting keeps its time.
     */
    public static synchronized void schedule(Context context, Class<? extends ScheduledTask> taskClass) {
        long next = getNextRunTime(context, taskClass);
        if (next == 0L) {
            ScheduledTask task = createTask(taskClass);
            if (task == null) {
                return;
            }
            long now = System.currentTimeMillis();
            if (task instanceof RecurringTask) {
                next = now + ((RecurringTask) task).getInterval(context);
            } else {
                next = nextOneShotTime((MultipleOneShotTask) task, context, now);
                if (next == 0L) {
                    Log.i("No future time for " + taskClass.getSimpleName());
                    return;
                }
            }
        }
        setAlarm(context, taskClass, next);
    }

    /**
     * Sets the alarm again for every task that has a stored time, for example after a restart.
     */
    public static synchronized void scheduleAll(Context context) {
        for (Map.Entry<String, ?> entry : getPreferences(context).getAll().entrySet()) {
            try {
                Class<? extends ScheduledTask> taskClass = Class.forName(entry.getKey()).asSubclass(ScheduledTask.class);
                setAlarm(context, taskClass, (Long) entry.getValue());
            } catch (ClassNotFoundException | ClassCastException e) {
                Log.e("Can not reschedule " + entry.getKey() + ": " + e);
            }
        }
    }

    public static synchronized void cancel(Context context, Class<? extends ScheduledTask> taskClass) {
        getAlarmManager(context).cancel(createPendingIntent(context, taskClass));
        getPreferences(context).edit().remove(taskClass.getName()).apply();
        Log.i("Cancelled " + taskClass.getSimpleName());
        notifyListeners();
    }

    /**
     * Runs the task at once through SchedulingService; afterwards it is scheduled as usual.
     */
    public static void runTaskNow(Context context, Class<? extends ScheduledTask> taskClass) {
        context.startService(createIntent(context, taskClass));
    }

    /**
     * @return the next run time in milliseconds since the epoch, or 0 when the task is not
     * scheduled
     */
    public static long getNextRunTime(Context context, Class<? extends ScheduledTask> taskClass) {
        return getPreferences(context).getLong(taskClass.getName(), 0L);
    }

    /**
     * Called by SchedulingService. An intent without a task (a restart of the service) reschedules
     * everything.
     */
    public static void handleIntent(final Context context, Intent intent) {
        final String className = intent == null ? null : intent.getStringExtra(EXTRA_TASK);
        if (className == null) {
            scheduleAll(context);
            return;
        }
        final Class<? extends ScheduledTask> taskClass;
        try {
            taskClass = Class.forName(className).asSubclass(ScheduledTask.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            Log.e("Unknown task " + className + ": " + e);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                runTask(context, taskClass);
            }
        }.start();
    }

    public static void runTask(Context context, Class<? extends ScheduledTask> taskClass) {
        ScheduledTask task = createTask(taskClass);
        if (task == null) {
            return;
        }
        long now;
        long next;
        if (task instanceof RecurringTask) {
            RecurringTask recurringTask = (RecurringTask) task;
            RecurringTaskResult result = recurringTask.run2(context);
            now = System.currentTimeMillis();
            Long retryInterval = recurringTask.getDefaultInterval(context);
            if (result == RecurringTaskResult.REPEAT_AT_RETRY_INTERVAL && retryInterval != null) {
                next = now + retryInterval;
            } else {
                next = now + recurringTask.getInterval(context);
            }
        } else {
            MultipleOneShotTask oneShotTask = (MultipleOneShotTask) task;
            oneShotTask.run(context);
            now = System.currentTimeMillis();
            next = nextOneShotTime(oneShotTask, context, now);
        }
        synchronized (AutomaticScanScheduler.class) {
            if (next == 0L) {
                getPreferences(context).edit().remove(taskClass.getName()).apply();
                notifyListeners();
            } else {
                setAlarm(context, taskClass, next);
            }
        }
    }

    public static long nextOneShotTime(MultipleOneShotTask task, Context context, long now) {
        long next = 0L;
        for (Date time : task.getLoggedTimes(context)) {
            if (time.getTime() > now && (next == 0L || time.getTime() < next)) {
                next = time.getTime();
            }
        }
        return next;
    }

    public static void setAlarm(Context context, Class<? extends ScheduledTask> taskClass, long time) {
        getPreferences(context).edit().putLong(taskClass.getName(), time).apply();
        getAlarmManager(context).set(AlarmManager.RTC_WAKEUP, time, createPendingIntent(context, taskClass));
        Log.i("Scheduled " + taskClass.getSimpleName() + " at " + new Date(time));
        notifyListeners();
    }

    public static ScheduledTask createTask(Class<? extends ScheduledTask> taskClass) {
        try {
            return taskClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.e("Can not create " + taskClass.getName() + ": " + e);
            return null;
        }
    }

    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static Intent createIntent(Context context, Class<? extends ScheduledTask> taskClass) {
        Intent intent = new Intent(context, SchedulingService.class);
        intent.putExtra(EXTRA_TASK, taskClass.getName());
        return intent;
    }

    public static PendingIntent createPendingIntent(Context context, Class<? extends ScheduledTask> taskClass) {
        // One pending intent per task class: the class name gives both the request code and the
        // extra, so setting the alarm again replaces the earlier one.
        return PendingIntent.getService(context, taskClass.getName().hashCode(), createIntent(context, taskClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
