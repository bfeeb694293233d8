package unnamed;

import android.content.Context;

import com.telnolin.android.commonappcomponents.malwaredetection.AutomaticScanTask;
import com.telnolin.android.commonappcomponents.updates.AutomaticUpdateTask;

/**
 * Schedules the automatic scan and the automatic update; ScanManager and AppBootstrap cancel the
 * same two tasks when the licence no longer allows them.
 */
public final class ScanScheduler {

    public static void schedule(Context context) {
        AutomaticScanScheduler.schedule(context, AutomaticScanTask.class);
        AutomaticScanScheduler.schedule(context, AutomaticUpdateTask.class);
    }
}
