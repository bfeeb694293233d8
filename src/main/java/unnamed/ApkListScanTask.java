package unnamed;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.malwaredetection.VirusScanner;

import java.util.List;

/**
 * Scans a fixed list of targets. A null list scans nothing.
 */
public final class ApkListScanTask extends AbstractScanTask {
    public final List<ScanTarget> items;

    public ApkListScanTask(Context aContext, Object source, Handler aHandler, List<ScanTarget> appsToScan) {
        super(aContext, source, aHandler);
        items = appsToScan;
    }

    @Override
    public int getType() {
        // The list size is the type sent with every progress update. A null list gives 0.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public void scanPackage() {
        // Without storage permission no target is scanned and nothing is counted.
        if (!VirusScanner.hasStoragePermission(getContext())) {
            return;
        }

        if (items != null) {
            for (ScanTarget r : items) {
                scanTarget(r);
            }
        }
    }
}
