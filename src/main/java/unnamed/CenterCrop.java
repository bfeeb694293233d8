package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterCrop extends Transformation {

  /**
   * Fixed identity bytes fed into Glide cache-key digests. Changing them stops previously cached
   * results from matching.
   */
  public static final byte[] ID_BYTES =
      "com.bumptech.glide.load.resource.bitmap.CenterCrop"
          .getBytes(Digest.CHARSET);

  public CenterCrop() {}

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }

  @Override
  public Bitmap transform(
      BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return TransformUtils.centerCrop(pool, toTransform, outWidth, outHeight);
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
