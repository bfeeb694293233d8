package unnamed;

/**
 * Told by ProtectionManager each time the protection level (licence state) changes.
 */
public interface ProtectionChangeListener {
    void notifyChanged();
}
