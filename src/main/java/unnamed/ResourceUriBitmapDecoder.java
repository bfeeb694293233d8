/*
 * Decodes android.resource Uris into Bitmaps by first decoding a Drawable and then converting it,
 * using the bitmap pool and the requested size.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class ResourceUriBitmapDecoder implements ResourceDecoder<Uri, Bitmap> {

    public final ResourceDrawableDecoder drawableDecoder;
    public final BitmapPool bitmapPool;

    public ResourceUriBitmapDecoder(ResourceDrawableDecoder drawableDecoder, BitmapPool bitmapPool) {
        this.drawableDecoder = drawableDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(Uri source, int outWidth, int outHeight, Options options)
    {
        Resource<Drawable> drawableResource = drawableDecoder.decode(source, outWidth, outHeight, options);
        // A null result from the drawable decoder means the resource could not be decoded, and it
        // is returned as null.
        if(drawableResource == null)
        {
            return null;
        } else
        {
            Drawable drawable = drawableResource.get();
            // The conversion receives the requested output size and the pool that supplies
            // bitmaps.
            return DrawableToBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);
        }
    }

    @Override
    public boolean handles(Uri source, Options options) {
        // Only the exact scheme "android.resource" is accepted. Any other Uri is left to other
        // decoders.
        return "android.resource".equals(source.getScheme());
    }
}
