/*
 * Starts an upload through the scheduler's upload manager when the delayed task fires.
 */
package unnamed;

public final class DelayedUploadTask extends DelayedTask
{

    public final UploadScheduler scheduler;

    public DelayedUploadTask(UploadScheduler scheduler, SchedulerScope scope)
    {
        super(scope);
        this.scheduler = scheduler;
    }

    @Override
    public final void execute()
    {
        // The scheduler must pass its initialization check before the upload is started.
        scheduler.checkInitialized();
        scheduler.host.getLogger().verbose().log("Starting upload from DelayedRunnable");
        scheduler.uploadManager.upload();
    }
}
