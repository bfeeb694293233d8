/*
 * Glide transformation that shrinks a bitmap to fit inside the requested size, keeping its aspect
 * ratio, by delegating to TransformationUtils.centerInside.
 */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.Key;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterInsideTransformation extends BitmapTransformation {
  public static final byte[] ID_BYTES = ("com.bumptech.glide.load.resource.bitmap.CenterInside").getBytes(Key.CHARSET);

  @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }

  @Override public Bitmap transform(BitmapPool pool, Bitmap resource, int width, int height) {
    return TransformationUtils.centerInside(pool, resource, width, height);
  }

  /**
   * The transformation has no parameters, so every instance is equal, shares one fixed hash and
   * writes the same ID bytes into the disk cache key.
   */
  @Override public boolean equals(Object o) {
    return o instanceof CenterInsideTransformation;
  }

  @Override public int hashCode() {
    return -670243078;
  }
}
