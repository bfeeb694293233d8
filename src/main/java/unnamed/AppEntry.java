package unnamed;

/**
 * One app in the BlockedAppStore: its package name and whether it is locked.
 */
public final class AppEntry {
    public final String packageName;
    public final boolean locked;

    public AppEntry(String packageName, boolean locked) {
        this.packageName = packageName;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocked() {
        return locked;
    }
}
