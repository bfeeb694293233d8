package unnamed;

import com.bumptech.glide.manager.RequestManagerRetriever;

import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

public abstract class ScanConfig extends AppGlideModule {

    public abstract Set<Class<?>> getScanTypes();

    /**
     * Returns null here. Subclasses may supply a request factory.
     */
    public RequestManagerRetriever.RequestManagerFactory getRequestType() {
        return null;
    }
}
