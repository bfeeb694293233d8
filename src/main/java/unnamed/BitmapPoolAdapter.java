/*
 * Feeds the GIF decoder's bitmap and buffer requests from shared pools. Bitmaps are always taken
 * dirty from the bitmap pool and returned to it. Int and byte arrays go through the array pool
 * when one is given. With no array pool, arrays are newly allocated and released arrays are
 * dropped.
 */
package unnamed;

import com.bumptech.glide.gifdecoder.GifDecoder;


import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

/**
 * Supplies bitmaps and arrays from the given pools, creating new arrays when no array pool is set.
 */
public final class BitmapPoolAdapter implements GifDecoder.BitmapProvider {
  public final BitmapPool bitmapPool;
  /**
   * May be null; each array method checks it first, then falls back to plain allocation or does
   * nothing.
   */
  public final SettingsStore arrayPool;

  public BitmapPoolAdapter(BitmapPool bitmapPool, SettingsStore arrayPool) {
    this.bitmapPool = bitmapPool;
    this.arrayPool = arrayPool;
  }

  @Override
  public int[] obtainIntArray(int size) {
    if (arrayPool == null) {
      return new int[size];
    }

    return arrayPool.getRequiredValue(size, int[].class);
  }

  @Override
  public Bitmap obtain(int width, int height, Bitmap.Config config) {
    return bitmapPool.getDirty(width, height, config);
  }

  @Override
  public void release(byte[] bytes) {
    if (arrayPool == null) {
      return;
    }

    arrayPool.putValue(bytes);
  }

  @Override
  public void release(Bitmap bitmap) {
    bitmapPool.put(bitmap);
  }

  @Override
  public byte[] obtainByteArray(int size) {
    if (arrayPool == null) {
      return new byte[size];
    }

    return arrayPool.getRequiredValue(size, byte[].class);
  }

  @Override
  public void release(int[] bytes) {
    if (arrayPool == null) {
      return;
    }

    arrayPool.putValue(bytes);
  }
}
