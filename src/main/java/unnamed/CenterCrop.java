package unnamed;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterCrop extends BitmapTransformation {

  /**
   * Fixed identity bytes fed into Glide cache-key digests. Changing them stops previously cached
   * results from matching.
   */
  public static final byte[] ID_BYTES =
      "com.bumptech.glide.load.resource.bitmap.CenterCrop"
          .getBytes(Key.CHARSET);

  public CenterCrop() {}

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }

  @Override
  public Bitmap transform(
      BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    // Instances hold no state, so all are equal, and hashCode returns a matching constant.
    return o instanceof CenterCrop;
  }

  @Override
  public int hashCode() {
    return -599754482;
  }
}
