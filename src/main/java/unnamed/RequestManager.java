package unnamed;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.manager.RequestTracker;
import com.bumptech.glide.manager.TargetTracker;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.util.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manages and starts image requests and follows lifecycle events to stop, start and restart
 * them.
 */
public class RequestManager implements LifecycleListener {
  /**
   * Locked when the class loads, so requests that apply these shared options cannot modify them.
   */
  public static final RequestOptions bitmapRequestOptions;

  public RequestOptions defaultRequestOptions;

  public final TargetTracker targetTracker = new TargetTracker();

  /**
   * Kept in a field so onDestroy can cancel it with removeCallbacks if the manager is destroyed
   * before it runs.
   */
  public final Runnable addSelfToLifecycle =
      new Runnable() {
        @Override
        public void run() {
          lifecycle.addListener(RequestManager.this);
        }
      };

  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public final Gravity gravity;

  public final Lifecycle lifecycle;

  public final RequestManagerTreeNode treeNode;

  public final RequestTracker requestTracker;

  public final Context context;

  public final ConnectivityMonitor connectivityMonitor;

  public final CopyOnWriteArrayList<RequestListener<Object>> requestListeners;

  static {
    BaseRequestOptions bitmapOptions = RequestOptions.decodeTypeOf(Bitmap.class);
    bitmapOptions.lock();
    bitmapRequestOptions = (RequestOptions) bitmapOptions;
    BaseRequestOptions gifOptions = RequestOptions.decodeTypeOf(GifDrawable.class);
    gifOptions.lock();
    RequestOptions gifRequestOptions = (RequestOptions) gifOptions;
    RequestOptions downloadOnlyOptions =
        RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA).priority(Priority.LOW).skipMemoryCache(true);
  }

  /**
   * Uses a new RequestTracker and the connectivity monitor factory taken from gravity.
   */
  public RequestManager(Gravity gravity, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    this(gravity, lifecycle, treeNode, new RequestTracker(), gravity.getConnectivityMonitorFactory(), context);
  }

  public RequestManager(
      Gravity gravity,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      RequestTracker requestTracker,
      ConnectivityMonitorFactory factory,
      Context context) {
    this.gravity = gravity;
    this.lifecycle = lifecycle;
    this.treeNode = treeNode;
    this.requestTracker = requestTracker;
    this.context = context;
    connectivityMonitor =
        factory.build(context.getApplicationContext(), new ConnectivityListener(requestTracker));
    // joining the lifecycle is done on the main thread
    if (Util.isOnBackgroundThread()) {
      // From a background thread the listener is added later by a post. The connectivity monitor
      // is added immediately in either case.
      mainHandler.post(addSelfToLifecycle);
    } else {
      lifecycle.addListener(this);
    }
    lifecycle.addListener(connectivityMonitor);
    // Copy-on-write, so the returned list can be iterated while listeners are added, without a
    // lock.
    requestListeners = new CopyOnWriteArrayList<>(gravity.getRegistry().getDefaultRequestListeners());
    setRequestOptions(gravity.getRegistry().getDefaultRequestOptions());
    gravity.registerRequestManager(this);
  }

  /**
   * Creates a new {@link RequestBuilder} for the given resource type.
   */
  public <ResourceType> RequestBuilder<ResourceType> createRequestBuilder(Class<ResourceType> resourceClass) {
    return new RequestBuilder<>(gravity, this, resourceClass, context);
  }

  /**
   * Loads the resource as a {@link Bitmap}.
   */
  public RequestBuilder<Bitmap> asBitmap() {
    // The shared, locked bitmap options are applied on top of the new builder.
    return createRequestBuilder(Bitmap.class).apply(bitmapRequestOptions);
  }

  /**
   * Loads the resource as a {@link Drawable}.
   */
  public RequestBuilder<Drawable> asDrawable() {
    return createRequestBuilder(Drawable.class);
  }

  /**
   * Cancels the load for the given target, if any.
   */
  public synchronized void clear(final ImageTarget<?> target) {
    // A null target is a no-op.
    if (target == null) {
      return;
    }

    clearOrUntrack(target);
  }

  public List<RequestListener<Object>> getRequestListeners() {
    return requestListeners;
  }

  public synchronized RequestOptions getDefaultRequestOptions() {
    return defaultRequestOptions;
  }

  public <T> TransitionOptions<?, T> getTransitionOptions(Class<T> transcodeClass) {
    return gravity.getRegistry().getTransitionOptions(transcodeClass);
  }

  /**
   * Creates a {@link RequestBuilder} loading the {@link Drawable} with the given resource ID.
   */
  public RequestBuilder<Drawable> loadResource(Integer resourceId) {
    return asDrawable().loadResource(resourceId);
  }

  public RequestBuilder<Drawable> load(Drawable drawable) {
    return asDrawable().load(drawable);
  }

  /**
   * Pauses any current and pending requests.
   *
   * @see #resumeRequests()
   */
  public synchronized void pauseRequests() {
    requestTracker.pauseRequests();
  }

  /**
   * Resumes any pending requests.
   *
   * @see #pauseRequests()
   */
  public synchronized void resumeRequests() {
    requestTracker.resumeRequests();
  }

  /**
   * Lifecycle callback that resumes the requests.
   *
   * @see #onStop()
   * @see #onDestroy()
   */
  @Override
  public synchronized void onStart() {
    resumeRequests();
    targetTracker.onStart();
  }

  /**
   * Lifecycle callback that pauses the requests.
   */
  @Override
  public synchronized void onStop() {
    pauseRequests();
    targetTracker.onStop();
  }

  /**
   * Lifecycle callback that clears all targets and requests and leaves the lifecycle.
   */
  @Override
  public synchronized void onDestroy() {
    // Targets and requests are cleared before the lifecycle listeners are removed. Removing the
    // pending post keeps a background-built manager from rejoining the lifecycle after it is
    // destroyed.
    targetTracker.onDestroy();
    for (ImageTarget<?> target : targetTracker.getAll()) {
      clear(target);
    }
    targetTracker.clear();
    requestTracker.clearRequests();
    lifecycle.removeListener(this);
    lifecycle.removeListener(connectivityMonitor);
    mainHandler.removeCallbacks(addSelfToLifecycle);
    gravity.unregisterRequestManager(this);

  }

  /**
   * Sets default options to apply to all requests started with this manager. A clone of the
   * given options is stored.
   */
  public synchronized void setRequestOptions(RequestOptions toSet) {
    // A clone is stored, so later edits to toSet do not change these defaults.
    BaseRequestOptions cloned = (RequestOptions) toSet.clone();
    cloned.autoClone();
    defaultRequestOptions = (RequestOptions) cloned;
  }

  /**
   * Tracks the given target and runs its request.
   *
   * @see #untrack(ImageTarget)
   */
  public synchronized void track(ImageTarget<?> target, Request3 request) {
    targetTracker.track(target);
    requestTracker.runRequest(request);
  }

  /**
   * Stops tracking the given target and clears its request.
   *
   * @param target The target to stop tracking.
   * @return {@code true} if the target has no request or its request was untracked.
   * @see #clear(ImageTarget)
   * @see #track(ImageTarget, Request3)
   */
  public synchronized boolean untrack(ImageTarget<?> target) {
    // Returns false only when this manager's tracker does not hold the request; the target then
    // keeps it.
    Request3 request = target.getRequest();
    if (request == null) {
      return true;
    }

    if (requestTracker.clearAndRemove(request)) {
      targetTracker.untrack(target);
      target.setRequest(null);
      return true;
    }

    return false;
  }

  public final void clearOrUntrack(final ImageTarget<?> target) {
    // If no request manager tracks the target, clear its request directly.
    if (!untrack(target) && !gravity.removeFromManagers(target) && target.getRequest() != null) {
      Request3 request = target.getRequest();
      target.setRequest(null);
      request.clear();
    }
  }

  @Override
  public synchronized String toString() {
    return super.toString() + "{tracker=" + requestTracker + ", treeNode=" + treeNode + "}";
  }

  public class ConnectivityListener implements ConnectivityMonitor.Listener {
    public final RequestTracker requestTracker;

    public ConnectivityListener(RequestTracker requestTracker) {
      this.requestTracker = requestTracker;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
      // Only regaining a connection restarts requests; losing it does nothing. The manager's lock
      // is taken to match its synchronized methods that use the tracker.
      if (isConnected) {
        synchronized (RequestManager.this) {
          requestTracker.restartRequests();
        }
      }
    }
  }
}
