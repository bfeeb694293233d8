package unnamed;

/**
 * Objects of these represent a loaded Antispam database.
 */
public final class AntispamDatabase extends ConfigLoader<AntispamDatabase.AntispamResult> {

    /** The index of the library that was loaded. */
    public int libraryIndex = -1;

    /**
     * Constructor.
     *
     * @param path The content of the anti-spam main file.
     *
     * @throws ConfigException If the database cannot be loaded for some reason.
     */
    public AntispamDatabase(final String path) throws ConfigException {
        // The field initializer sets libraryIndex to -1 after super returns, and then
        // selectLibrary overwrites it. A failed load throws ConfigException out of the
        // constructor.
        super(path);
        selectLibrary();
    }

    @Override public AntispamResult createInfo() {
        // The result captures the current index, and later calls to selectLibrary do not change
        // it.
        return new AntispamResult(getIdentifier(), getDeploymentId(), libraryIndex);
    }


    /** Reads the version of the antispam library matching the CPU architecture. */
    public final void selectLibrary() throws ConfigException {
        // ARM64 devices load the "antispam_arm64" library and all others load "antispam".
        libraryIndex = readIntValue(CpuInfo.isArm64() ? "antispam_arm64" : "antispam");
    }


    /**
     * Database result that also carries the index of the loaded library.
     */
    public static final class AntispamResult extends ConfigLoader.Info {

        /** The index of the library that was loaded. */
        public final int libraryIndex;

        public AntispamResult(final String path, final String version, final int libraryIndex) {
            super(path, version);
            this.libraryIndex = libraryIndex;
        }

        /** Gets the index of the library that was loaded. */
        public int getLibraryIndex() { return libraryIndex; }
    }
}
