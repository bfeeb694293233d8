package unnamed;

import java.io.File;
import java.util.Calendar;

/**
 * Snapshot of one scanned file. The AppScanInfo constructor reads each value once, so later
 * changes to that info are not seen here.
 */
public final class FileEntry {
    public final String path;
    public final Calendar modified;
    public final String name;
    public final int size;
    public final String label;
    public final boolean hidden;
    public final AppGroup source;
    public final boolean removable;

    public FileEntry(AppScanInfo info) {
        this(info.getFile().getAbsolutePath(), info.getDate(), info.getName(),
                info.getLevel(), info.getPackageName(), info.isEnabled(), info.getPolicy(), info.isSecondary());
    }
    public FileEntry(String path, Calendar modified, String name, int size, String label, boolean hidden, AppGroup source, boolean removable) {
        this.path = path;
        this.modified = modified;
        this.name = name;
        this.size = size;
        this.label = label;
        this.hidden = hidden;
        this.source = source;
        this.removable = removable;
    }

    public String getLabel() {
        // An empty label is reported as null, so callers need only a null check. A null label
        // throws NullPointerException here.
        if (!this.label.equals("")) return this.label;
        else return null;
    }
    public File getFile() {
        return new File(this.path);
    }
    public AppGroup getSource() {
        return this.source;
    }
    public int getSize() {
        return this.size;
    }
    public String getName() {
        return this.name;
    }
    public Calendar getModified() {
        // Returns a new Calendar for the same instant, so callers can change it without touching
        // this entry. Its time zone is the default one, not the stored one.
        Calendar cal = Calendar.getInstance();
        cal.setTime(this.modified.getTime());
        return cal;
    }
    public boolean isHidden() {
        return this.hidden;
    }
    public boolean isRemovable() {
        return this.removable;
    }
}
