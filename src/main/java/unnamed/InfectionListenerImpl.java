package unnamed;

import android.content.Context;

import com.telnolin.android.guicomponents.InfectionList;
import com.telnolin.android.internal.utils.Log;

import java.io.File;

/**
 * Infection list rows of the MDM app: removing drops the stored infection and tells the scan
 * listeners; analysis sends the infection report to the recipient the MDM server configured.
 */
public final class InfectionListenerImpl extends InfectionList.ItemFactory {

    @Override
    public InfectionItemWrapper buildItem(final Context context, final AppScanInfo appScan) {
        return new InfectionItemWrapper(context, appScan) {
            @Override
            public void analyze() {
                final MdmReportUploader uploader = new MdmReportUploader(context, appScan);
                if (!uploader.isRecipientConfigured()) {
                    Log.e("No recipient configured for infection reports");
                    return;
                }
                // The uploader zips the file in the background and keeps the upload's state.
                final File zip = new File(context.getCacheDir(), appScan.getFile().getName() + ".zip");
                new InfectionUploader() {
                    @Override
                    public boolean doUpload(Context context, AppScanInfo scanInfo) {
                        return uploader.upload(zip);
                    }
                }.uploadInBackground(context, appScan, zip);
            }

            @Override
            public void remove() {
                FileEntry entry = ManagedAppRegistry.storage.getInfection(appScan.getFile().getAbsolutePath());
                if (entry != null) {
                    ManagedAppRegistry.removeEntry(entry);
                    Ikarus.notifyInfectionRemoved(null, appScan);
                }
            }
        };
    }
}
