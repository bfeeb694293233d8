package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.malwaredetection.ScanResult;
import com.telnolin.android.malwaredetection.VirusScanner;

import java.io.File;
import java.util.List;

/**
 * Base for scan tasks. Subclasses choose targets in scanPackage, and this class scans each file,
 * keeps the counts and reports to VirusScanner under source.
 */
public abstract class AbstractScanTask extends BackgroundTask<Void, ScanProgress, Void> {


    public final Context context;
    public final Handler handler;
    public final Object  source;
    public final int  scanId;
    public int        infectedCount;
    public int        scannedCount;

    public AbstractScanTask(Context aContext, Object sourceOfRequest, Handler aHandler) {
        super(aHandler);
        context = aContext;
        source  = sourceOfRequest;
        scannedCount = 0;
        infectedCount = 0;
        handler = aHandler;
        // Counters start at zero for each task. scanId is fixed here and sent with every progress
        // update.
        scanId = ManagedAppRegistry.getUnignoredCount();
    }

    @Override
    public void notifyStarted() {
        VirusScanner.getInstance().notifyScanStarted(source);
    }


    @Override
    public final void notifyProgress(ScanProgress... p) {
        // Only the first value is forwarded. scanFile always publishes exactly one.
        VirusScanner.getInstance().notifyScanProgress(p[0], source);
    }

    @Override
    public final Void runInBackground(Void... params) {
        // The result is always null, so completion is signalled only through deliverResult or
        // deliverCancelled.
        scanPackage();
        return null;
    }

    public abstract int getType();
    public abstract void scanPackage();

    /**
     * A package is scanned through its sourceDir and keeps its package name, while a file has
     * none. Null targets, missing app info and null paths are skipped and not counted.
     */
    public final void scanTarget(ScanTarget info) {
        if (info != null) {
            if (info.isPackage()) {
                ApplicationInfo appInfo = info.getApplicationInfo(context);
                if (appInfo != null) {
                    String apkLocation = appInfo.sourceDir;

                    if (apkLocation != null) {
                        scanFile(apkLocation, appInfo.packageName);
                    }
                }
            } else if (info.getPath() != null) {
                scanFile(info.getPath(), null);
            }
        }
    }

    public final ScanResult scanFile(String filepath, String sourcePackage) {
        // The count rises and is published before scanning, so a file that fails or throws still
        // counts as scanned. For example, the third file reports scannedCount 3.
        scannedCount += 1;
        publishProgress(new ScanProgress(getType(), scannedCount, infectedCount, scanId, new File(filepath), sourcePackage));

        try {

            Log.i(filepath);

            ScanResult fileScanResult = VirusScanner.scanFile(filepath);

            if (fileScanResult == null) {
                Log.e("Native scan function returned null");
            } else {

                if (fileScanResult.hasFailed()) {
                    Log.e(ScanErrorMessages.getErrorMessage(fileScanResult));

                } else if (fileScanResult.isPositive()) {
                    // Adware is only reported when its detection is enabled.
                    if ((AppGroup.ADWARE == InfectionTypeConverter.fromDatabaseValue(fileScanResult.getInfectionType())) && !VirusScanner.isAdwareDetectionEnabled(context)) {
                        Log.i("Ignoring adware: " + filepath);
                        return fileScanResult;
                    }

                    boolean isSystemApplication = false;

                    // The system-app lookup runs only for a non-empty package name, so file
                    // targets stay non-system.
                    if ((sourcePackage != null) && (!sourcePackage.equals(""))) {
                        // An unknown package throws here. The catch below then logs it and returns
                        // null, and the infection is neither reported nor counted.
                        ApplicationInfo sourceAppInfo = context.getPackageManager().getApplicationInfo(sourcePackage, PackageManager.GET_META_DATA);
                        if (sourceAppInfo != null) {
                            boolean isSystemApp = (sourceAppInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
                            boolean isUpdatedSystemApp =(sourceAppInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1;
                            isSystemApplication = isSystemApp || isUpdatedSystemApp;
                        }
                    }
                    VirusScanner.getInstance().notifyInfectionFound(handler,
                            source,
                            filepath,
                            fileScanResult.getSignatureName(),
                            fileScanResult.getSignatureId(),
                            sourcePackage,
                            InfectionTypeConverter.fromDatabaseValue(fileScanResult.getInfectionType()),
                            isSystemApplication);

                    // Rises only after the report call returns. Ignored adware is never counted.
                    infectedCount += 1;
                }
                Log.i(fileScanResult.toString());
            }
            return fileScanResult;

        } catch (Exception e) {
            Log.e("Cannot scan file \"" + filepath + "\"", e);
        }
        // A null native result also returns null, through the return above.
        return null;
    }

    /* Scans the packages and files that were added since the last check. */
    public final void scanNewPackages() {
        // takePendingChanges is called only when changes are pending.
        if (!VirusScanner.getInstance().hasPendingChanges()) {
            return;
        }
        Log.i("Packages were installed or files added, scanning them now...");
        List<ScanTarget> itemsToScan = VirusScanner.getInstance().takePendingChanges();
        for (ScanTarget info : itemsToScan) {
          // Cancellation is checked between targets, not during a file scan.
          if (isCancelled()) {break;}
            scanTarget(info);
        }
    }


    @Override
    public final void deliverResult(Void n) {
        Log.i("Scan of type " + this.getClass().getSimpleName() + " completed, " + scannedCount + " items scanned");
        // The last argument tells finishScan whether the scan was cancelled.
        VirusScanner.getInstance().finishScan(context, source, handler, false);
    }

    @Override
    public final void deliverCancelled(Void n) {
        Log.i("Scan of type " + this.getClass().getSimpleName() + " cancelled, " + scannedCount + " items scanned");
        VirusScanner.getInstance().finishScan(context, source, handler, true);
    }

    public final Context getContext() {return context;}
}
