package unnamed;

/**
 * Version of the common app components library, as given in its package manifest.
 */
public final class LibraryVersion {

    public static String getVersion() {
        Package pkg = LibraryVersion.class.getPackage();
        String version = pkg != null ? pkg.getImplementationVersion() : null;
        return version != null ? version : "unknown";
    }
}
