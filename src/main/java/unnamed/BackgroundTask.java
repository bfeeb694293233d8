package unnamed;

import android.os.Handler;

/**
 * Simple framework for tasks that need to be run in the background but also need to access the UI
 * thread.
 * It's supposed to be similar to {@link android.os.AsyncTask}.
 */
public abstract class BackgroundTask<Params,Progress,Result> {

    /**
     * Accessed through the synchronized cancel() and isCancelled() so the background and handler
     * threads see the latest value.
     */
    public boolean cancelled = false;
    public final Handler handler;

    public BackgroundTask( Handler h ) {
        this.handler = h;
    }

    public static Handler getHandler( BackgroundTask task ) {
        return task.handler;
    }

    /**
     * Requests a cancelling of this task.
     * This doesn't stop runInBackground() synchronously, but sets a flag in this object.
     * {@link #isCancelled()} can be used to detect that.
     */
    public final synchronized void cancel() {
        this.cancelled = true;
    }

    /**
     * Runs in a newly started thread.
     * This thread may manipulate data structures, but special care must be taken to synchronize
     * access to the UI (use the various Handlers for this).
     */
    public abstract Result runInBackground( Params... params );

    /**
     * Notifies the start on the handler thread that was passed in the constructor and runs the
     * task in a new thread.
     * UI manipulation can be done using publishProgress (see below).
     * The result of the background will be passed to the handler thread and from there to
     * deliverResult().
     */
    public final void execute( final Params... params ) {
        // first notify the start because we actually start the task
        handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyStarted();
                }
            });

        // The thread starts without waiting for notifyStarted, so runInBackground may begin first;
        // notifyStarted still runs before the result is handled because both are posted to the
        // same handler in that order.
        Thread t = new Thread() {
                @Override
                public void run() {
                    // Runs even if cancel() was called before execute(); cancellation is only
                    // checked on the handler. An exception here ends the thread and nothing is
                    // delivered.
                    final Result result = runInBackground(params);

                    getHandler(BackgroundTask.this).post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked when the result reaches the handler thread, so any
                                // cancel() before then sends the result to deliverCancelled
                                // instead.
                                if ( !isCancelled() ) {
                                    deliverResult(result);
                                } else {
                                    deliverCancelled(result);
                                }
                            }
                        });
                }
            };
        // Each execute() starts a new thread; calling it twice runs the task twice, sharing one
        // cancelled flag.
        t.start();
    }

    /**
     * Checks whether {@link #cancel()} was requested by some other thread.
     */
    public final synchronized boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Runs in activity's UI thread.
     */
    public abstract void deliverCancelled( Result result );

    /**
     * Runs in activity's UI thread.
     */
    public abstract void deliverResult( Result result );

    /**
     * Runs in activity's UI thread.
     */
    public abstract void notifyStarted();

    /**
     * Runs in activity's UI thread.
     * Progress isn't supposed to be in 0..100. any percentage
     * work should be done by the subclass, which is free to interpret the Progress generic arg
     * however it wants.
     */
    public abstract void notifyProgress( Progress... progress );

    /**
     * Can be used to notify progress updates from runInBackground().
     * Runs in activity's UI thread.
     */
    public final void publishProgress( final Progress... progress ) {
        // Runs on the handler thread, not the caller's; the progress array itself is handed over.
        handler.post(new Runnable() {
                @Override
                public void run() {
                    // Progress posted before cancel() but run after it is dropped.
                    if ( !isCancelled() ) {
                        notifyProgress(progress);
                    }
                }
            });
    }
}
