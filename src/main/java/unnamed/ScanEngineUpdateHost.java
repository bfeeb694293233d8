package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.File;

/**
 * Runs the scan engine (T3) updates and hands their events to EventCallback listeners.
 */
public final class ScanEngineUpdateHost extends TaskCallbacks<EventCallback, ValueHolder3, ScanEngineUpdateProgress, UpdateResultCode, File, T3ModuleLoader.ModuleInfo, Integer> {

    @Override
    public ScanEngineUpdateTask createTask(Context context, Handler handler, String mainFileName, Object payload, File file) {
        return new ScanEngineUpdateTask(this, context, handler, mainFileName, payload, file);
    }

    @Override
    public UpdateResultCode getInitialState() {
        return UpdateResultCode.PERMISSION_NOT_AVAILABLE;
    }

    @Override
    public ScanEngineUpdateProgress getDefaultStatus() {
        return new ScanEngineUpdateProgress(0L, 0L);
    }

    @Override
    public ValueHolder3 createStatus(Object payload) {
        return new ValueHolder3(payload);
    }

    @Override
    public void applyStatus(EventCallback listener, ValueHolder3 event) {
        listener.onComplete(event);
    }

    @Override
    public void applyError(EventCallback listener, ValueHolder3 event) {
        listener.onError(event);
    }

    @Override
    public void applyResult(EventCallback listener, UpdateResultCode result, ValueHolder3 event) {
        listener.onEvent(result, event);
    }

    @Override
    public void setFileName(EventCallback listener, String fileName) {
        // EventCallback listeners are not told the engine folder.
    }

    /**
     * The scan engine lives in its own folder of the app's files.
     */
    public File getEngineFile(Context context) {
        return new File(context.getFilesDir(), "t3engine");
    }
}
