package unnamed;

import com.bumptech.glide.load.Key;

/**
 * A resource the engine hands out (ActiveResourceTracker, ResultCallback): the wrapped resource,
 * whether it may be cached, and the listener told, with its key, when it is released. Glide keeps
 * this type (EngineResource) package-private.
 */
public final class Result<Z> implements Resource<Z> {

    public interface ResourceListener {
        void onResourceReleased(Key key, Result<?> resource);
    }

    public final Resource<Z> resource;
    public final boolean isCacheable;
    public final boolean isRecyclable;
    public Key key;
    public ResourceListener listener;

    public Result(Resource<Z> resource, boolean isCacheable, boolean isRecyclable) {
        this.resource = resource;
        this.isCacheable = isCacheable;
        this.isRecyclable = isRecyclable;
    }

    public void setListener(Key key, ResourceListener listener) {
        this.key = key;
        this.listener = listener;
    }

    public boolean isCacheable() {
        return isCacheable;
    }

    public Resource<Z> getResource() {
        return resource;
    }

    @Override
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public void recycle() {
        if (isRecyclable) {
            resource.recycle();
        }
    }
}
