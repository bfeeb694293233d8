/*
 * Android service that forwards every start request it receives to
 * AutomaticScanScheduler.handleIntent after logging the intent, flags and start id; start is the
 * way callers send it an intent, and it offers no binding.
 */
package com.telnolin.android.commonappcomponents.scheduling;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.telnolin.android.internal.utils.Log;

import unnamed.AutomaticScanScheduler;

public final class SchedulingService extends Service {

    /**
     * Each call sends a new start request, so onStartCommand runs once per call even while the
     * service is already running.
     */
    public static void start(final Context context) {
        context.startService(new Intent(context, SchedulingService.class));
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.info("onCreate");
    }

    /**
     * The intent can be null here, so the log line prints a placeholder instead of calling toUri
     * on it; the same possibly-null intent is passed to handleIntent.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Log.info("Scheduling service called: "
                + (intent != null ? intent.toUri(0) : "null intent")
                + ", flags: " + flags
                + ", startId: " + startId);
        AutomaticScanScheduler.handleIntent(this, intent);
        return super.onStartCommand(intent, flags, startId);
    }

}
