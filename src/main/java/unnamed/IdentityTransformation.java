package unnamed;

import android.content.Context;

import java.security.MessageDigest;

/**
 * Returns the given value and ignores the given width and height.
 *
 * @param <T> the type of the resource's data.
 */
public final class IdentityTransformation<T> implements ResourceTransformation<T> {
  /**
   * A single shared instance serves every type because the transformation holds no state.
   */
  public static final ResourceTransformation<?> INSTANCE = new IdentityTransformation<>();

  @SuppressWarnings("unchecked")
  // Casting generic type is safe since the Transformation doesn't do anything with the resource.
  public static <T> IdentityTransformation<T> getInstance() {
    return (IdentityTransformation<T>) INSTANCE;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing;
  }

  @Override
  public Resource<T> transform(
      Context context,
      Resource<T> resource,
      int outWidth,
      int outHeight) {
    return resource;
  }
}
