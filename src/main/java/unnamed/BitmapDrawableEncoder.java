/*
 * Lets Glide write BitmapDrawable resources by unwrapping the drawable's Bitmap and delegating
 * both the strategy choice and the encoding to a Bitmap encoder.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.ResourceEncoder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

/**
 * An encoder for {@link BitmapDrawable}s that hands the wrapped
 * {@link android.graphics.Bitmap} to a {@link Bitmap} encoder.
 */
public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {
  public final BitmapPool bitmapPool;
  public final ResourceEncoder<Bitmap> bitmapEncoder;

  public BitmapDrawableEncoder(
      BitmapPool bitmapPool,
      ResourceEncoder<Bitmap> bitmapEncoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapEncoder = bitmapEncoder;
  }

  @Override
  public EncodeStrategy getEncodeStrategy(Options options) {
    // The strategy comes from the delegate, so drawables are cached the same way as plain bitmaps.
    return bitmapEncoder.getEncodeStrategy(options);
  }

  @Override
  public boolean encode(Resource<BitmapDrawable> resource, File file, Options options) {
    Bitmap toEncode = resource.get().getBitmap();
    // The bitmap is wrapped together with the pool as a BitmapResource, because the delegate
    // accepts only a Resource<Bitmap>.
    Resource<Bitmap> bitmapResource = new BitmapResource(toEncode, bitmapPool);
    return bitmapEncoder.encode(bitmapResource, file, options);
  }
}
