package unnamed;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.commonappcomponents.updates.engines.EngineUpdateTask;

import java.io.File;

/**
 * Update task of the anti-spam engine: its main file names the engine version ("antispam" or
 * "antispam_arm64") and the download folders.
 */
public final class DownloadWorker extends EngineUpdateTask<AntiSpamEngineUpdateListener, ValueHolder, AntiSpamEngineUpdateProgress, AntiSpamEngineUpdateStatus, AntispamDatabase.AntispamResult> {

    public DownloadWorker(DatabaseDownloader host, Context context, Handler handler, String mainFileName, Object payload, File engineDir) {
        super(host, context, handler, mainFileName, payload, engineDir, ScanEngineType.ANTISPAM.getId());
    }

    @Override
    public String getFilePrefix() {
        return CpuInfo.isArm64() ? "antispam_arm64" : "antispam";
    }

    @Override
    public ValueHolder createEvent() {
        return new ValueHolder(getPayload());
    }

    @Override
    public AntispamDatabase createParser(String content) throws ConfigException {
        return new AntispamDatabase(content);
    }

    @Override
    public AntiSpamEngineUpdateProgress createProgress(int current, int total) {
        return new AntiSpamEngineUpdateProgress(current, total);
    }

    @Override
    public String getDiffUrl(AntispamDatabase.AntispamResult result) {
        return result.getName();
    }

    @Override
    public String getFullUrl(AntispamDatabase.AntispamResult result) {
        return result.getUrl();
    }

    @Override
    public int getRemoteEngineVersion(AntispamDatabase.AntispamResult result) {
        return result.getLibraryIndex();
    }

    @Override
    public AntiSpamEngineUpdateStatus getDownloadErrorResult() {
        return AntiSpamEngineUpdateStatus.LOCAL_FILE_ERROR;
    }

    @Override
    public AntiSpamEngineUpdateStatus failureResult() {
        return AntiSpamEngineUpdateStatus.INTERNAL_ERROR;
    }

    @Override
    public AntiSpamEngineUpdateStatus getParseErrorResult() {
        return AntiSpamEngineUpdateStatus.INTERNAL_ERROR;
    }

    @Override
    public AntiSpamEngineUpdateStatus getInvalidVersionResult() {
        return AntiSpamEngineUpdateStatus.DOWNLOAD_ERROR;
    }

    @Override
    public AntiSpamEngineUpdateStatus getServerErrorResult() {
        return AntiSpamEngineUpdateStatus.DOWNLOAD_ERROR;
    }

    @Override
    public AntiSpamEngineUpdateStatus getUnexpectedErrorResult() {
        return AntiSpamEngineUpdateStatus.INTERNAL_ERROR;
    }

    @Override
    public AntiSpamEngineUpdateStatus upToDateResult() {
        return AntiSpamEngineUpdateStatus.ANTI_SPAM_ENGINE_WAS_UP_TO_DATE;
    }

    @Override
    public AntiSpamEngineUpdateStatus successResult() {
        return AntiSpamEngineUpdateStatus.ANTI_SPAM_ENGINE_UPDATED;
    }

    @Override
    public AntiSpamEngineUpdateStatus getCancelledResult() {
        return AntiSpamEngineUpdateStatus.CANCELLED;
    }
}
