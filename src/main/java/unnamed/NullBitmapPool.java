/*
 * A bitmap pool that keeps nothing. get and getDirty allocate a new bitmap on each call, and put
 * recycles the bitmap at once.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

public class NullBitmapPool implements BitmapPool {
  @Override
  public long getMaxSize() {
    return 0;
  }

  @Override
  public void setSizeMultiplier(float sizeMultiplier) {
  }

  @Override
  public void trimMemory(int level) {
    //Do nothing.
  }

  @Override
  public void clearMemory() {
    //Do nothing.
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public void put(Bitmap bitmap) {
    // The bitmap must not be drawn after put, because recycle frees its pixels.
    bitmap.recycle();
  }

  @Override
  public Bitmap getDirty(int width, int height, Bitmap.Config config) {
    return get(width, height, config);
  }
}
