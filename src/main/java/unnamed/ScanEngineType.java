package unnamed;

/**
 * Engine kinds known to the native engine installer; the id is the engine mode passed to it.
 */
public enum ScanEngineType {
    SCANENGINE(1),
    ANTISPAM(2);

    public final int id;

    ScanEngineType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
