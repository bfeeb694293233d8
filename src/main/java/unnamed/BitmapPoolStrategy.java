package unnamed;

import android.graphics.Bitmap;

/**
 * How the bitmap pool keys and finds its bitmaps (BitmapAttributeStrategy); Glide keeps this type
 * package-private.
 */
public interface BitmapPoolStrategy {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String logBitmap(Bitmap bitmap);

    String logDimensions(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);
}
