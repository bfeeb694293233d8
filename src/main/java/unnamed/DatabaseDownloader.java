package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.File;

/**
 * Adapts the generic download callbacks to database downloads. The result, progress and finish
 * callbacks only forward to the DownloadSession.
 */
public final class DatabaseDownloader extends TaskCallbacks<DownloadSession, ValueHolder, DownloadState, DownloadError, File, AntispamDatabase.AntispamResult, Integer> {

    @Override
    public final DownloadWorker createWorker(Context appContext, Handler scheduler, String productIdentifier, Object token, File targetFile) {
        return new DownloadWorker(this, appContext, scheduler, productIdentifier, token, targetFile);
    }

    @Override
    public final DownloadState getInitialState() {
        return DownloadState.INITIAL;
    }

    @Override
    public final ValueHolder parseKey(Object key) {
        // Always returns null, whatever key is passed.
        return null;
    }

    @Override
    public final void reportFailure(DownloadSession session, String defaultProductIdentifier) {
        Context appContext = AppBase.getContext();
        // Neither argument is read, and the returned permission flag is not used.
        PermissionUtils.areAllPermissionsGranted(appContext);
    }

    @Override
    public final void notifyResult(DownloadSession session, DownloadError downloadError, ValueHolder result) {
        session.handleResult(downloadError, result);
    }

    @Override
    public final void notifyProgress(DownloadSession session, ValueHolder progress) {
        session.reportProgress(progress);
    }

    @Override
    public final void notifyFinished(DownloadSession session, ValueHolder result) {
        session.finish(result);
    }

    public final File getDatabaseFile(Context appContext) {
        return DatabaseFiles.getFile(appContext);
    }

    @Override
    public final DownloadError getDefaultError() {
        return DownloadError.DOWNLOAD_ERROR;
    }
}
