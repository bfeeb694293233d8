package unnamed;

import com.bumptech.glide.GenericTransitionOptions;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.request.target.ImageViewTargetFactory;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.target.ViewTarget;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

public class GlideContext extends ContextWrapper {
  public static final TransitionOptions<?, ?> DEFAULT_TRANSCODER = new GenericTransitionOptions<>();

  public final ArrayPool arrayPool;
  public final ImageViewTargetFactory imageViewTargetFactory;
  public final RequestOptions requestOptionsFactory;
  public final Map<Class<?>, TransitionOptions<?, ?>> transcoders;
  public final List<RequestListener<Object>> requestListeners;
  public final Engine defaultOptions;
  public final boolean loggingEnabled;
  public final int logLevel;
  public final SettingsStore _registry;

  public GlideContext(
      Context context,
      SettingsStore registry,
      ArrayPool arrayPool,
      ImageViewTargetFactory imageViewTargetFactory,
      RequestOptions defaultRequestOptions,
      Map<Class<?>, TransitionOptions<?, ?>> defaultTranscodeOptions,
      List<RequestListener<Object>> defaultRequestListeners,
      Engine defaultOptions,
      boolean loggingEnabled,
      int logLevel
  ) {
    // Wraps the application context rather than the given one, so holding this object does not
    // keep a short-lived context such as an Activity alive.
    super(context.getApplicationContext());
    this._registry = registry;
    this.arrayPool = arrayPool;
    this.imageViewTargetFactory = imageViewTargetFactory;
    this.requestOptionsFactory = defaultRequestOptions;
    this.requestListeners = defaultRequestListeners;
    this.transcoders = defaultTranscodeOptions;
    this.defaultOptions = defaultOptions;
    this.loggingEnabled = loggingEnabled;
    this.logLevel = logLevel;
  }

  public <X> ViewTarget<ImageView, X> buildImageViewTarget(
      ImageView imageView, Class<X> transcodeClass) {
    return imageViewTargetFactory.buildTarget(imageView, transcodeClass);
  }

  public SettingsStore getRegistry() {
    return _registry;
  }

  public List<RequestListener<Object>> getRequestListeners() {
    return requestListeners;
  }

  public RequestOptions getRequestOptionsFactory() {
    return requestOptionsFactory;
  }

  @SuppressWarnings("unchecked")
  public <T> TransitionOptions<?, T> getTranscoder(Class<T> transcodeClass) {
    // An exact class match wins. Otherwise every entry is scanned and the last assignable
    // supertype found in the map's iteration order is kept. With entries for both Object and
    // Drawable, a BitmapDrawable request gets whichever of them is iterated last.
    TransitionOptions<?, T> result = (TransitionOptions<?, T>) transcoders.get(transcodeClass);
    if (result == null) {
      for (Map.Entry<Class<?>, TransitionOptions<?, ?>> value : transcoders.entrySet()) {
        if (value.getKey().isAssignableFrom(transcodeClass)) {
          result = (TransitionOptions<?, T>) value.getValue();
        }
      }
    }
    // Never returns null; with no match the shared DEFAULT_TRANSCODER is used.
    return result == null ? (TransitionOptions<?, T>) DEFAULT_TRANSCODER : result;
  }

  public Engine getDefaultOptions() {
    return defaultOptions;
  }

  public int getLogLevel() {
    return logLevel;
  }

  public ArrayPool getArrayPool() {
    return arrayPool;
  }

  public boolean isLoggingEnabled() {
    return loggingEnabled;
  }
}
