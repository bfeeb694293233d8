/*
 * Static front over one InfectionStorage. init must run before any other method that reads the
 * storage field. Most methods delegate one to one. The two removal methods sweep stored entries,
 * delete the ones that match, and return the deleted entries in the order found.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ManagedAppRegistry {
    /**
     * Null until init, so the delegating calls throw NullPointerException before then.
     */
    public static InfectionStorage storage;

    public static void init(Context context) {
        storage = new InfectionStorage(context);
    }

    public static void removeEntry(FileEntry fileEntry) {
        storage.removeInfection(fileEntry);
    }

    public static FileEntry addEntry(String first, String second, int number, String third, AppGroup appGroup, boolean flag) {
        return storage.addInfection(first, second, number, third, appGroup, flag);
    }

    public static void updateState(AppScanInfo appScanInfo, boolean flag) {
        storage.setInfectionIgnored(appScanInfo, flag);
    }

    /**
     * Removes everything getAdwareEntries returns, which is the storage's adware list, and returns
     * those entries.
     */
    public static List<FileEntry> removeAllEntries(Context context) {
        List<FileEntry> list = ManagedAppRegistry.getAdwareEntries();
        for (FileEntry fileEntry : list) {
            storage.removeInfection(fileEntry);
        }
        return list;
    }

    /**
     * Each matching entry is removed from storage right away and also added to the list returned
     * to the caller.
     */
    public static List<FileEntry> removeUninstalledEntries(Context context) {
        ArrayList<FileEntry> arrayList = new ArrayList<FileEntry>();
        for (FileEntry fileEntry : ManagedAppRegistry.getAllEntries()) {
            // A null or empty label means the entry has no package, so the file-existence check
            // below applies instead.
            boolean bl = fileEntry.getLabel() != null && !fileEntry.getLabel().equals("");
            // an entry is gone when its package is missing or, without a package, its file no longer exists
            bl = bl ? isPackageMissing(context, fileEntry.getLabel()) : !new File(fileEntry.getFile().getAbsolutePath()).exists();
            if (!bl) continue;
            ManagedAppRegistry.removeEntry(fileEntry);
            arrayList.add(fileEntry);
        }
        return arrayList;
    }

    public static List<FileEntry> getAdwareEntries() {
        return storage.getAllAdwareInfections();
    }

    public static List<FileEntry> getAllEntries() {
        return storage.getAllInfections();
    }

    public static void putEntry(String first, String second, String third, int number, String fourth, AppGroup appGroup, boolean flag) {
        storage.addInfectionFull(first, second, third, number, fourth, appGroup, flag);
    }

    public static int getTotalCount() {
        return storage.getTotalInfectionCount();
    }

    public static int getUnignoredCount() {
        return storage.getUnignoredInfectionCount();
    }

    public static boolean isPresent(String packageName) {
        return storage.existsInfection(packageName);
    }

    /**
     * Returns true only for a non-null, non-empty name that the package manager can't resolve,
     * either by throwing NameNotFoundException or by returning null. A null name gives false.
     * Example: the name of an uninstalled package gives true.
     */
    public static boolean isPackageMissing(Context context, String packageName) {
        boolean missing = true;
        if (packageName != null && packageName.length() > 0) {
            try {
                if (context.getPackageManager().getApplicationInfo(packageName, 0) == null) {
                    return missing;
                }
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                return missing;
            }
        }
        return false;
    }

    public static boolean isBlocked(String packageName) {
        return storage.isInfectionIgnored(packageName);
    }

}
