package unnamed;

/**
 * Told by the licence store when the stored licences change.
 */
public interface LicenseListener {

    default void onLicenseChanged() {
    }
}
