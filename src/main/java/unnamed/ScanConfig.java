package unnamed;

import java.util.Set;

public abstract class ScanConfig extends ConfigBase {

    public abstract Set<Class<?>> getScanTypes();

    /**
     * Returns null here. Subclasses may supply a request factory.
     */
    public RequestRegistry.RequestFactory getRequestType() {
        return null;
    }
}
