package unnamed;

import com.bumptech.glide.request.Request;

import com.bumptech.glide.manager.LifecycleListener;

import android.graphics.drawable.Drawable;

/**
 * A lifecycle callback that can load a resource.
 *
 * @param <R> The type of resource that will be delivered to this target.
 */
public interface ImageTarget<R> extends LifecycleListener {
    /**
     * A method that should be called when the load has started.
     *
     * @param placeholder The current placeholder drawable.
     */
    void onLoadStarted(Drawable placeholder);

    /**
     * A method that should be called when the load has finished.
     *
     * @param resource   The loaded resource.
     * @param transition An optional animation for the resource.
     */
    void onResourceReady(R resource, ValueFilter<? super R> transition);

    /**
     * A method that should be called if the load finishes without a resource.
     *
     * @param errorDrawable The drawable to optionally show (if not-null).
     */
    void onLoadFailed(Drawable errorDrawable);

    /**
     * Called when the load has been cleared.
     *
     * @param placeholder The placeholder to show.
     */
    void onLoadCleared(Drawable placeholder);

    /**
     * Passes a {@link SizeListener} that is to be notified of the size.
     *
     * @param cb The callback to notify for the size.
     */
    void getSize(SizeListener cb);

    /**
     * Removes the given {@link SizeListener}.
     */
    void removeSizeCallback(SizeListener cb);

    /**
     * Sets the request for this target.
     */
    void setRequest(Request request);

    /**
     * Returns the request for this target.
     */
    Request getRequest();
}
