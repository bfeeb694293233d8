/*
 * Copies a FileEntry's path, modification time, name, size, label, hidden flag, source group and
 * removable flag into final fields, and exposes them through getters. isAppEnabled treats the
 * stored label as a package name and asks the PackageManager whether that application is enabled.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.util.Calendar;

public final class AppScanInfo {
    public final String filePath;
    public final Calendar timestamp;
    public final String name;
    public final int level;
    public final String packageName;
    public final boolean enabled;
    public final AppGroup policy;
    public final boolean secondary;

    public AppScanInfo(FileEntry fileEntry) {
        this.filePath = fileEntry.getFile().getAbsolutePath();
        this.timestamp = fileEntry.getModified();
        this.name = fileEntry.getName();
        // level holds the entry's size.
        this.level = fileEntry.getSize();
        this.packageName = fileEntry.getLabel();
        // enabled holds the entry's hidden flag, and isEnabled returns it unchanged.
        this.enabled = fileEntry.isHidden();
        this.policy = fileEntry.getSource();
        this.secondary = fileEntry.isRemovable();
    }

    public String getPackageName() {
        // An empty label is reported as null, so callers need only one absence check.
        if (packageName == null || packageName.equals("")) {
            return null;
        }
        return packageName;
    }

    public File getFile() {
        return new File(filePath);
    }

    public AppGroup getPolicy() {
        return policy;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds a new Calendar set to the stored instant, so callers can change the result without
     * altering the timestamp field.
     */
    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp.getTime());
        return calendar;
    }

    public boolean isAppEnabled(Context context) {
        String packageName = getPackageName();
        // With no package name there is nothing to look up, so the method returns true.
        if (packageName != null && packageName.length() > 0) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                return appInfo.enabled;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("App is not found", e);
                return false;
            }
        }
        return true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSecondary() {
        return secondary;
    }

}
