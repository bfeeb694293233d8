package unnamed;

/**
 * A resource interface that wraps a particular type.
 *
 * @param <Z> The type of data returned by this resource.
 */
public interface Resource<Z> extends com.bumptech.glide.load.engine.Resource<Z> {

    /**
     * Returns the class of the data returned by {@link #get()}.
     */
    Class<Z> getResourceClass();

    /**
     * Returns the data wrapped by this resource.
     */
    Z get();

    /**
     * Returns the size of the wrapped resource.
     */
    int getSize();

    /**
     * Cleans up and recycles internal resources.
     */
    void recycle();
}
