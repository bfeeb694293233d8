package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: a user property to set (with a value) or clear (without).
 */
public final class ScanItem {
    public final String name;
    public final Object value;

    public ScanItem(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
