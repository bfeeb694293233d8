package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the measurement service's implementation and the manager behind it,
 * reached through the static accessors its tasks use. There is no measurement store here: nothing
 * is kept, lookups find nothing, and results go back empty.
 */
public class DataHub {
    public final AppComponent runtime;
    private boolean initialized;

    public DataHub(AppComponent runtime) {
        this.runtime = runtime;
    }

    public static DataHub getInstance(DataHub hub) {
        return hub;
    }

    public static DataHub getCoordinator(DataHub hub) {
        return hub;
    }

    public static DataHub getController(DataHub hub) {
        return hub;
    }

    public static DataHub getDatabaseHelper(DataHub hub) {
        return hub;
    }

    public static DataHub getStorage(DataHub hub) {
        return hub;
    }

    public static DataHub getWorker(DataHub hub) {
        return hub;
    }

    public static DataHub getTarget(DataHub hub) {
        return hub;
    }

    public static DataHub getService(DataHub hub) {
        return hub;
    }

    public static DataHub getProcessor(DataHub hub) {
        return hub;
    }

    public static DataHub getRuntime(DataHub hub) {
        return hub;
    }

    public void initialize() {
        initialized = true;
    }

    public void ensureReady() {
        initialize();
    }

    public void ensureInitialized() {
        initialize();
    }

    public void ensureOpen() {
        initialize();
    }

    public void prepare() {
        initialize();
    }

    public ComponentDelegate getComponentDelegate() {
        return new ComponentDelegate(runtime);
    }

    public DataHub getStore() {
        return this;
    }

    public DataHub getDao() {
        return this;
    }

    public DataHub getContainer() {
        return this;
    }

    public DataHub getReceiver() {
        return this;
    }

    public byte[] lookup(String key) {
        return null;
    }

    public List<Object> query(String appId, String origin, String name) {
        return Collections.emptyList();
    }

    public void deliver(String key, TimedAlarmSpec value) {
        runtime.getLogger().verbose().log("Result for", key, value == null ? null : value.body);
    }

    public void process(Request2 request) {
    }

    public Record save(Record record, Request2 request) {
        return record;
    }

    public void flush() {
    }

    public void store(Record record, Request2 request) {
        runtime.getLogger().verbose().log("Event not stored: no measurement store", record);
    }

    public void dispatch(Record record, String origin) {
        store(record, null);
    }

    public void handleWithValue(ScanItem item, Request2 request) {
    }

    public void handleWithoutValue(ScanItem item, Request2 request) {
    }
}
