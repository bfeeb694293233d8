package unnamed;

import android.app.Activity;

import com.telnolin.android.internal.utils.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class keeps track of all running activities.
 */
public final class ActivityTracker {

    /**
     * Iterating a synchronized set requires a manual lock on the set itself, which finishAll
     * takes.
     */
    private final Set<BaseActivity> activities = Collections.synchronizedSet(new HashSet<BaseActivity>());

    /**
     * Adds an activity to the list of running activities.
     *
     * @param activity
     *         Activity to be added.
     */
    public void add(final BaseActivity activity) {
        synchronized (activities) {
            // A duplicate leaves the set unchanged and is only logged. Equality is decided by
            // BaseActivity.
            if (!activities.add(activity)) {
                Log.w("Activity (" + activity.getScreenName() + ") was not added because it already existed");
            }
        }
    }

    /**
     * Finishes all running activities.
     */
    public void finishAll() {
        synchronized (activities) {
            Iterator<BaseActivity> it = activities.iterator();
            while (it.hasNext()) {
                final Activity activity = it.next();
                // Activities already finishing are skipped. The set is then emptied under the same
                // lock.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            activities.clear();
        }
    }
}
