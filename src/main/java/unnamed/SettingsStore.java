package unnamed;

/**
 * Settings addressed by integer keys and read back as the requested class.
 */
public interface SettingsStore {
    <T> T getRequiredValue(int key, Class<T> clazz);

    <T> T getValue(int key, Class<T> clazz);

    <T> void putValue(T value);

    void removeKey(int key);

    void clearAll();
}
