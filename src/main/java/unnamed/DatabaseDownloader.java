/*
 * Connects anti-spam engine downloads to the generic TaskCallbacks runner. createTask builds a
 * DownloadWorker, handing it this instance together with the context, handler, product identifier,
 * token and target file. The apply methods pass ValueHolder results and the status to the
 * AntiSpamEngineUpdateListener session. Progress starts at zero and zero, and the state starts as
 * DOWNLOAD_ERROR. The engine file lives in the app's private files directory.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.File;

/**
 * Adapts the generic update task runner to anti-spam engine downloads. The result, progress and
 * start callbacks only forward to the AntiSpamEngineUpdateListener.
 */
public final class DatabaseDownloader extends TaskCallbacks<AntiSpamEngineUpdateListener, ValueHolder, AntiSpamEngineUpdateProgress, AntiSpamEngineUpdateStatus, File, AntispamDatabase.AntispamResult, Integer> {

    @Override
    public final DownloadWorker createTask(Context appContext, Handler scheduler, String productIdentifier, Object token, File targetFile) {
        // Each call creates a new worker. This instance is its first argument, so one callback
        // object can serve several workers.
        return new DownloadWorker(this, appContext, scheduler, productIdentifier, token, targetFile);
    }

    @Override
    public final AntiSpamEngineUpdateProgress getDefaultStatus() {
        return new AntiSpamEngineUpdateProgress(0L, 0L);
    }

    @Override
    public final ValueHolder createStatus(Object key) {
        // No status object is built for any key; callers always receive null.
        return null;
    }

    @Override
    public final void setFileName(AntiSpamEngineUpdateListener session, String defaultProductIdentifier) {
        Context appContext = AppBase.getContext();
        PermissionUtils.areAllPermissionsGranted(appContext);
    }

    @Override
    public final void applyResult(AntiSpamEngineUpdateListener session, AntiSpamEngineUpdateStatus downloadError, ValueHolder result) {
        session.onAntiSpamEngineUpdateResult(downloadError, result);
    }

    @Override
    public final void applyError(AntiSpamEngineUpdateListener session, ValueHolder progress) {
        session.onAntiSpamEngineStepFinished(progress);
    }

    @Override
    public final void applyStatus(AntiSpamEngineUpdateListener session, ValueHolder result) {
        session.onAntiSpamEngineUpdateStarted(result);
    }

    public final File getEngineFile(Context appContext) {
        // The path is a file named antispam directly under getFilesDir(). Constructing the File
        // does not create anything on disk.
        return new File(appContext.getFilesDir(), "antispam");
    }

    @Override
    public final AntiSpamEngineUpdateStatus getInitialState() {
        // The state a task reports before any result has been applied.
        return AntiSpamEngineUpdateStatus.DOWNLOAD_ERROR;
    }
}
