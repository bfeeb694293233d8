package unnamed;

import java.util.concurrent.Callable;

/**
 * call initializes the hub, stops its delegate, releases AppComponent and always ends by throwing
 * a NullPointerException.
 */
public final class CacheEntryReader implements Callable<byte[]> {

    public final DataHub dataHub;
    public final Record  dbEntry;
    public final String  validCacheDir;

    public CacheEntryReader(DataHub dataHub, Record dbEntry, String validCacheDir) {
        this.dataHub       = dataHub;
        this.dbEntry       = dbEntry;
        this.validCacheDir = validCacheDir;
    }

    @Override
    public byte[] call() {
        DataHub.getInstance(dataHub).initialize();
        ComponentDelegate delegate = DataHub.getInstance(dataHub).getComponentDelegate();
        delegate.stop();
        AppComponent component = delegate.component;
        AppComponent.release();
        // This call never returns a value.
        throw null;
    }

}
