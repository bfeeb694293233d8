package unnamed;

public interface ResourceRequestHandler {

    void setListener(ResourceListener listener);

    void onProgress(int percentRequestComplete);

    void cancel();

    Resource<?> removeResource(Digest memoryCacheKey);

    Resource<?> replaceResource(Digest memoryCacheKey, Resource<?> completedResource);

    /**
     * Single callback for the finished resource, set through setListener.
     */
    interface ResourceListener {
        void onResourceReady(Resource<?> resource);
    }
}
