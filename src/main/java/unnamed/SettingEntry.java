package unnamed;

/**
 * One setting of the settings registry: the value a legacy preference falls back to.
 */
public final class SettingEntry {
    public final Object value;

    public SettingEntry(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
