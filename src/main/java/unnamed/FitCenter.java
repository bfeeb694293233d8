/*
 * Glide bitmap transformation that delegates scaling to TransformationUtils.fitCenter and
 * identifies itself in cache keys by a fixed byte string.
 */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class FitCenter extends BitmapTransformation {
    /**
     * Encoded with the CHARSET inherited from Key, so every instance contributes the same bytes to
     * the disk cache key.
     */
    public static final byte[] ID =
            "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform,
            int outWidth, int outHeight) {
        return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal, matching the constant hashCode below.
        return o instanceof FitCenter;
    }

    @Override
    public int hashCode() {
        return 1572326941;
    }
}
