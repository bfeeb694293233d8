/*
 * Tracks and performs uploads of scanned files, with subclasses supplying the transfer in
 * doUpload. An upload in progress or a failed one is held in a shared in-memory map keyed by
 * absolute path. A successful upload is recorded in an InfectionUploadStore, which initialize must
 * create before any store-backed method is called. uploadInBackground drives the sequence:
 * beginUpload, zip, executeUpload, then completeUpload, with each step reported to registered
 * UploadListener instances.
 */
package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class InfectionUploader {
    /**
     * Holds only IN_PROGRESS and FAILED entries, because a successful upload removes its path. The
     * synchronized wrapper lets upload threads and readers share the map.
     */
    public static final Map<String, UploadState> uploadStates = Collections.synchronizedMap(new HashMap<String, UploadState>());
    public static final ListenerRegistry2<UploadListener> listeners = ListenerRegistry2.create();
    /**
     * Set at the end of the first initialize call, so later calls do nothing.
     */
    public static boolean initialized = false;

    //OVERRIDABLE PART
    public abstract boolean doUpload(Context context, AppScanInfo scanInfo);

    /**
     * @return Whether or not the given AppScanInfo was already uploaded
     */
    public static boolean isUploaded(AppScanInfo scanInfo){
        // Throws NullPointerException if called before initialize, because the store is still
        // null.
        return getStore().isInfectionUploaded(scanInfo.getFile().getAbsolutePath());
    }

    public static InfectionUploadStore store;

    public static InfectionUploadStore getStore(){
        return store;
    }

    public static void initialize(Context context){
        if(!initialized){
            // The store must exist before removeMissingFiles runs, since that method prunes paths
            // whose files are gone from the store.
            store = new InfectionUploadStore(context);
            Ikarus.addScanStateListener(new CleanupListener());
            removeMissingFiles();
            initialized = true;
        }
    }

    /**
     * removes no longer existing files from the store
     */
    public static void removeMissingFiles(){
        for(String uploadedFile : getStore().getUploadedFilenames()) {
            if (!(new File(uploadedFile).exists())) {
                getStore().removeInfectionUpload(uploadedFile);
            }
        }
    }

    public static void removeFile(String file) {
        getStore().removeInfectionUpload(file);
    }

    public final boolean executeUpload(Context context, AppScanInfo scanInfo){
        return doUpload(context, scanInfo);
    }

    public enum UploadStatus {
        /**
         * This file was never uploaded
         */
        UNKNOWN,
        /**
         * An upload is currently going on
         */
        IN_PROGRESS,
        /**
         * The file failed to be uploaded
         */
        FAILED,
        /**
         * The file was uploaded successfully
         */
        SUCCEEDED };

    /**
     * The persisted store takes precedence: a path recorded there reports SUCCEEDED even if the
     * map still holds FAILED for it. Otherwise, a missing entry means UNKNOWN and any non-FAILED
     * state means IN_PROGRESS.
     */
    public static  UploadStatus getUploadStatus(AppScanInfo scanInfo) {
        if(isUploaded(scanInfo)){
            return UploadStatus.SUCCEEDED;
        }
        UploadState state = uploadStates.get(scanInfo.getFile().getAbsolutePath());
		if(state == null) {
            return UploadStatus.UNKNOWN;
        }
		else if(state == UploadState.FAILED) {
		    return UploadStatus.FAILED;
		}
        else {
            return UploadStatus.IN_PROGRESS;
        }
    }

    public enum UploadState { IN_PROGRESS, FAILED }

    public static void beginUpload(Context context, AppScanInfo scanInfo){
        uploadStates.put(scanInfo.getFile().getAbsolutePath(), UploadState.IN_PROGRESS);
        notifyStarted(context, scanInfo);
    }

    public static void completeUpload(Context context, AppScanInfo scanInfo, boolean success){
        // Success moves the path from the in-memory map into the store. Failure keeps the path
        // only in the static map, so this code does not carry a FAILED state past the life of the
        // process.
        if(success) {
            uploadStates.remove(scanInfo.getFile().getAbsolutePath());
            getStore().addInfectionUpload(scanInfo.getFile().getAbsolutePath());
            notifySucceeded(context, scanInfo);
        }
        else{
            uploadStates.put(scanInfo.getFile().getAbsolutePath(), UploadState.FAILED);
            notifyFailed(context, scanInfo);
        }
    }

    public interface UploadListener{
        public void onEventStarted(Context context, AppScanInfo scanInfo);
        public void onEventDeferred(Context context, AppScanInfo scanInfo);
        public void onEventCanceled(Context context, AppScanInfo scanInfo);
    }

    public static void addListener(UploadListener listener){
        listeners.register(listener);
    }

    /**
     * Removes a file from the upload store when the scan state listener reports it.
     */
    public static final class CleanupListener implements ScanEventListener{

        @Override
        public void onInfectionChanged(FlaggedPair fpair) {
        }

        @Override
        public void onInfectionRemoved(FlaggedPair fpair) {
            getStore().removeInfectionUpload(((AppScanInfo) fpair.getSecond()).getFile().getAbsolutePath());
        }

        @Override
        public void onInfectionFound(FlaggedPair fpair) {
        }

        @Override
        public void onScanProgress(FlaggedPair fpair) {
        }

        @Override
        public void onScanStarted(FlaggedPair fpair) {
        }

        @Override
        public void onScanFinished(FlaggedPair fpair) {
        }

    }

    public static void removeListener(UploadListener listener){
        listeners.unregister(listener);
    }

    /**
     * Failure, start and success reports reach listeners through onEventDeferred, onEventCanceled
     * and onEventStarted respectively, each dispatched through ListenerRegistry2.
     */
    public static void notifyFailed(final Context context, final AppScanInfo scanInfo){
        listeners.dispatch(new ListenerRegistry2.ListenerCallback<UploadListener>() {
            @Override
            public void invoke(UploadListener listener) {
                listener.onEventDeferred(context, scanInfo);
            }
        });
    }
    public static void notifyStarted(final Context context, final AppScanInfo scanInfo){
        listeners.dispatch(new ListenerRegistry2.ListenerCallback<UploadListener>() {
            @Override
            public void invoke(UploadListener listener) {
                listener.onEventCanceled(context, scanInfo);
            }
        });
    }
    public static void notifySucceeded(final Context context, final AppScanInfo scanInfo){
        listeners.dispatch(new ListenerRegistry2.ListenerCallback<UploadListener>() {
            @Override
            public void invoke(UploadListener listener) {
                listener.onEventStarted(context, scanInfo);
            }
        });
    }

    /**
     * Each call starts a new thread and returns at once. The outcome reaches callers only through
     * listener callbacks and getUploadStatus.
     */
    public final void uploadInBackground(final Context context, final AppScanInfo scanInfo, final File zippedFile){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the source file is deleted before the thread runs, the attempt ends with no
                // status change and no listener call.
                if(!scanInfo.getFile().exists()){
                    Log.w("File "+scanInfo.getFile()+" was deleted before it could be uploaded!");
                    return;
                }
                beginUpload(context, scanInfo);
                // Any old archive at the zip path is deleted before a fresh one is built from the
                // scanned file.
                zippedFile.delete();
                ZipUtils.createZip(zippedFile.getAbsolutePath(), scanInfo.getFile().getAbsolutePath());
                boolean success = false;
                try {
                    success = executeUpload(context, scanInfo);
                } catch (Exception e) {
                    Log.e("InfectionUploader failed", e);
                }
                completeUpload(context, scanInfo, success);
            }
        }).start();
    }
}
