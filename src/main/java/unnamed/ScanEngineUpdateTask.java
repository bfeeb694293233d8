package unnamed;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.commonappcomponents.updates.engines.EngineUpdateTask;

import java.io.File;

/**
 * Update task for the scan engine type. The overrides only choose the file prefix, module entry
 * fields, and the result reported for each outcome.
 */
public final class ScanEngineUpdateTask extends EngineUpdateTask<ScanEngineUpdateTaskCallback, ScanEngineUpdateTaskEvent, ScanEngineUpdateTaskProgress, ScanEngineUpdateTaskResult, T3ModuleLoader.ModuleInfo> {

    public ScanEngineUpdateTask(ScanEngineUpdateHost host, Context context, Handler updateHandler, String fileUrl, Object engineInstance, File extractDir) {
        // The scan engine type id goes to the base class, which uses it for this engine's files.
        super(host, context, updateHandler, fileUrl, engineInstance, extractDir, ScanEngineType.SCANENGINE.getId());
    }

    public static boolean compareEngineFiles(File engine1, File engine2) {
        // Delegates to revertEngine with the scan engine type id.
        return revertEngine(engine1, engine2, ScanEngineType.SCANENGINE.getId());
    }

    @Override
    public String getFilePrefix() {
        /**
         * we need to check architecture to determine which engine to download
         */
        return ReportFooter.isArm64() ? "ikarust3_andarm64" : "ikarust3_arm5";
    }

    @Override
    public ScanEngineUpdateTaskEvent createEvent() {
        // The event is built from the base class's current payload.
        return new ScanEngineUpdateTaskEvent(getPayload());
    }

    @Override
    public T3ModuleLoader createParser(String version) throws ConfigException {
        return new T3ModuleLoader(version);
    }

    @Override
    public ScanEngineUpdateTaskProgress createProgress(int size, int pos) {
        return new ScanEngineUpdateTaskProgress(size, pos);
    }

    @Override
    public String getEntryName(T3ModuleLoader.ModuleInfo modInfo) {
        return modInfo.getName();
    }

    @Override
    public String getEntryUrl(T3ModuleLoader.ModuleInfo modInfo) {
        return modInfo.getUrl();
    }

    @Override
    public int getEntrySize(T3ModuleLoader.ModuleInfo modInfo) {
        return modInfo.getModuleId();
    }

    /**
     * Several outcomes share a result. Parse, failure and unexpected errors report INTERNAL_ERROR,
     * while invalid version and server errors report DOWNLOAD_ERROR.
     */
    @Override
    public ScanEngineUpdateTaskResult getDownloadErrorResult() {
        return ScanEngineUpdateTaskResult.LOCAL_FILE_ERROR;
    }

    @Override
    public ScanEngineUpdateTaskResult failureResult() {
        return ScanEngineUpdateTaskResult.INTERNAL_ERROR;
    }

    @Override
    public ScanEngineUpdateTaskResult getParseErrorResult() {
        return ScanEngineUpdateTaskResult.INTERNAL_ERROR;
    }

    @Override
    public ScanEngineUpdateTaskResult getInvalidVersionResult() {
        return ScanEngineUpdateTaskResult.DOWNLOAD_ERROR;
    }

    @Override
    public ScanEngineUpdateTaskResult getServerErrorResult() {
        return ScanEngineUpdateTaskResult.DOWNLOAD_ERROR;
    }

    @Override
    public ScanEngineUpdateTaskResult getUnexpectedErrorResult() {
        return ScanEngineUpdateTaskResult.INTERNAL_ERROR;
    }

    @Override
    public ScanEngineUpdateTaskResult upToDateResult() {
        return ScanEngineUpdateTaskResult.SCAN_ENGINE_WAS_UP_TO_DATE;
    }

    @Override
    public ScanEngineUpdateTaskResult successResult() {
        return ScanEngineUpdateTaskResult.SCAN_ENGINE_UPDATED;
    }

    @Override
    public ScanEngineUpdateTaskResult getCancelledResult() {
        return ScanEngineUpdateTaskResult.CANCELLED;
    }
}
