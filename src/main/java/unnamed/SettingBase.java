/*
 * Base scan task. scanPackage starts persistValue on a new thread and calls refresh on the
 * caller's thread without waiting, so refresh can run before persistValue finishes. scanFiles
 * walks a file tree with an explicit stack and scans each regular file while storage permission
 * holds. scanInstalledApps scans each app's sourceDir, and scanSdCard runs scanFiles over every
 * external storage directory. countFiles and countSdCardFiles repeat the same walk to count files.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.malwaredetection.VirusScanner;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public abstract class SettingBase extends AbstractScanTask {

    public abstract void persistValue();

    public abstract void refresh();

    public SettingBase(Context context, Object o, Handler handler) {
        super(context, o, handler);
    }

    /**
     * Uses a stack instead of recursion, so deep trees cannot overflow the call stack, and checks
     * cancellation before each entry. Entries are taken last-in-first-out: a root holding a.apk
     * and sub/ is expanded first, then its last-pushed entry is handled next. A directory root
     * with isRecursive false is neither expanded nor scanned.
     */
    public final void scanFiles(File f, boolean isRecursive) {
        if (f == null) {
            return;
        }

        Stack<File> filesToCheck = new Stack<File>();
        filesToCheck.push(f);

        while (!filesToCheck.isEmpty() && !isCancelled()) {
            File nextFile = filesToCheck.pop();
            boolean isDirectory = nextFile.isDirectory();

            if (isDirectory && isRecursive) {
                File[] list = nextFile.listFiles();
                if (list != null) {
                    for (File currentFile : list) {
                        // queue the directory entries for scanning
                        if (currentFile != null) {
                            filesToCheck.push(currentFile);
                        }
                    }
                }
            } else if (nextFile.isFile()) {
                // Permission is checked per file, so it can change mid-walk. scanNewPackages runs
                // before every file scan.
                if (VirusScanner.hasStoragePermission(getContext())) {
                    scanNewPackages();
                    scanFile(nextFile.getPath(), null);
                }
            }
        }

    }

    @Override
    public final void scanPackage() {
        try {

            Thread changePermission01 = new Thread() {
                @Override
                public void run() {
                    persistValue();
                }
            };
            changePermission01.start();

            refresh();
        } catch (Exception e) {
            Log.e("Cannot perform scan", e);
        }
    }

    public final void scanInstalledApps() {
        // The list is fetched even without storage permission; cancellation stops the loop between
        // apps.
        final List<ApplicationInfo> allApps = getContext().getPackageManager().getInstalledApplications(0);
        if (VirusScanner.hasStoragePermission(getContext())) {
            for (ApplicationInfo applicationInfo : allApps) {
                if (isCancelled()) {
                    return;
                }
                scanNewPackages();

                final String packageName = applicationInfo.packageName;
                final String path = applicationInfo.sourceDir;

                scanFile(path, packageName);
            }
        }
    }

    public final void scanSdCard() {
        final Set<String> sdCardDirPaths = StorageLocator.getAllExternalStorageDirs(super.getContext());
        // A failing directory is logged and the remaining directories are still scanned.
        for (String dir : sdCardDirPaths) {
            try {
                File rootDir = new File(dir);
                scanFiles(rootDir, true);
            } catch (Exception e) {
                Log.e("Cannot scan SD card", e);
            }
        }
    }

    public final int countInstalledApps() {
        return getContext().getPackageManager().getInstalledApplications(0).size();
    }

    public static final int countSdCardFiles(final Context context) {
        int totalFilesCount = 0;
        final Set<String> sdCardDirPaths = StorageLocator.getAllExternalStorageDirs(context);
        for (String dir : sdCardDirPaths) {
            try {
                File file = new File(dir);
                totalFilesCount += countFiles(file, true);
            } catch (Exception e) {
                Log.e("Cannot count files on SD card", e);
            }
        }

        return totalFilesCount;
    }

    /**
     * Same walk as scanFiles but without a cancel check. Only regular files are counted: a
     * plain-file root gives 1, and a directory root with isRecursive false gives 0.
     */
    public static final int countFiles(File f, boolean isRecursive) {
        if (f == null) {
            return 0;
        }

        Stack<File> filesToCheck = new Stack<File>();
        filesToCheck.push(f);
        int totalFiles = 0;
        while (!filesToCheck.isEmpty()) {
            File nextFile = filesToCheck.pop();
            boolean isDirectory = nextFile.isDirectory();
            if (isDirectory && isRecursive) {
                File[] list = nextFile.listFiles();
                if (list != null) {
                    for (File currentFile : list) {
                        if (currentFile != null) {
                            filesToCheck.push(currentFile);
                        }
                    }
                }
            } else if (nextFile.isFile()) {
                ++totalFiles;
            }
        }
        return totalFiles;
    }

}
