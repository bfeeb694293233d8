/*
 * Adapts the generic EngineUpdateTask to the scan engine. It picks the download file prefix by CPU
 * architecture, builds the event, parser and progress objects the base task asks for, and reads
 * URLs and the remote version from a module info entry. It also maps each update outcome to an
 * UpdateResultCode.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.commonappcomponents.updates.engines.EngineUpdateTask;

import java.io.File;

public final class ScanEngineUpdateTask extends EngineUpdateTask<EventCallback, ValueHolder3, ScanEngineUpdateProgress, UpdateResultCode, T3ModuleLoader.ModuleInfo> {

    public ScanEngineUpdateTask(ScanEngineUpdateHost host, Context context, Handler updateHandler, String fileUrl, Object engineInstance, File extractDir) {
        // The scan engine type id passed here tells the base task which engine it updates.
        super(host, context, updateHandler, fileUrl, engineInstance, extractDir, ScanEngineType.SCANENGINE.getId());
    }

    public static boolean compareEngineFiles(File engine1, File engine2) {
        // The result comes from revertEngine called with this engine's type id.
        return revertEngine(engine1, engine2, ScanEngineType.SCANENGINE.getId());
    }

    @Override
    public String getFilePrefix() {
        /**
         * we need to check architecture to determine which engine to download
         */
        return CpuInfo.isArm64() ? "ikarust3_andarm64" : "ikarust3_arm5";
    }

    @Override
    public ValueHolder3 createEvent() {
        return new ValueHolder3(getPayload());
    }

    @Override
    public T3ModuleLoader createParser(String version) throws ConfigException {
        return new T3ModuleLoader(version);
    }

    @Override
    public ScanEngineUpdateProgress createProgress(int size, int pos) {
        return new ScanEngineUpdateProgress(size, pos);
    }

    @Override
    public String getDiffUrl(T3ModuleLoader.ModuleInfo modInfo) {
        // The diff URL comes from the module's name, while the full URL comes from its url field.
        return modInfo.getName();
    }

    @Override
    public String getFullUrl(T3ModuleLoader.ModuleInfo modInfo) {
        return modInfo.getUrl();
    }

    @Override
    public int getRemoteEngineVersion(T3ModuleLoader.ModuleInfo modInfo) {
        // The module id serves as the remote engine version number.
        return modInfo.getModuleId();
    }

    /**
     * Several outcomes share a code: a download error gives LOCAL_FILE_ERROR, while parse, general
     * and unexpected failures all give INTERNAL_ERROR. An invalid version and a server error both
     * give DOWNLOAD_ERROR.
     */
    @Override
    public UpdateResultCode getDownloadErrorResult() {
        return UpdateResultCode.LOCAL_FILE_ERROR;
    }

    @Override
    public UpdateResultCode failureResult() {
        return UpdateResultCode.INTERNAL_ERROR;
    }

    @Override
    public UpdateResultCode getParseErrorResult() {
        return UpdateResultCode.INTERNAL_ERROR;
    }

    @Override
    public UpdateResultCode getInvalidVersionResult() {
        return UpdateResultCode.DOWNLOAD_ERROR;
    }

    @Override
    public UpdateResultCode getServerErrorResult() {
        return UpdateResultCode.DOWNLOAD_ERROR;
    }

    @Override
    public UpdateResultCode getUnexpectedErrorResult() {
        return UpdateResultCode.INTERNAL_ERROR;
    }

    @Override
    public UpdateResultCode upToDateResult() {
        return UpdateResultCode.SCAN_ENGINE_WAS_UP_TO_DATE;
    }

    @Override
    public UpdateResultCode successResult() {
        return UpdateResultCode.SCAN_ENGINE_UPDATED;
    }

    @Override
    public UpdateResultCode getCancelledResult() {
        return UpdateResultCode.CANCELLED;
    }
}
