/*
 * Converts a Drawable resource to bytes by choosing an encoder based on the drawable's runtime
 * type.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableBytesTranscoder
  implements ResourceTranscoder<Drawable, byte[]>
{
  public final ResourceTranscoder<Bitmap, byte[]> bitmapEncoder;
  public final ResourceTranscoder<GifDrawable, byte[]> gifEncoder;
  public final BitmapPool bitmapPool;
  
  public DrawableBytesTranscoder(BitmapPool bitmapPool, ResourceTranscoder<Bitmap, byte[]> bitmapEncoder, ResourceTranscoder<GifDrawable, byte[]> gifEncoder)
  {
    this.bitmapPool = bitmapPool;
    this.bitmapEncoder = bitmapEncoder;
    this.gifEncoder = gifEncoder;
  }
  
  /**
   * This cast is unchecked and is valid only after the drawable has been confirmed to be a
   * GifDrawable.
   */
  public static Resource<GifDrawable> castResource(Resource<Drawable> resource) {
    return (Resource<GifDrawable>)(Resource<?>) resource;
  }
  
  @Override
  public Resource<byte[]> transcode(Resource<Drawable> resource, Options options)
  {
    Drawable drawable = resource.get();
    // A bitmap drawable's Bitmap is wrapped in a pooled BitmapResource so the bitmap encoder can
    // process it.
    if ((drawable instanceof BitmapDrawable))
    {
      return bitmapEncoder.transcode(BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), this.bitmapPool), options);
    }
    if ((drawable instanceof GifDrawable))
    {
      return this.gifEncoder.transcode(castResource(resource), options);
    }
    // Any drawable type other than bitmap or GIF produces null instead of an exception.
    return null;
  }
}
