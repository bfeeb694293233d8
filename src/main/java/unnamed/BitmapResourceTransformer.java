package unnamed;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.util.Util;

import android.graphics.Bitmap;

public final class BitmapResourceTransformer implements ResourceDecoder<Bitmap, Bitmap> {

    /**
     * Wraps a bitmap without owning it. recycle() does nothing, so the bitmap itself is never
     * recycled through this resource.
     */
    public static final class BitmapResource implements Resource<Bitmap> {
        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public Bitmap get() {
            return this.bitmap;
        }

        @Override
        public int getSize() {
            return Util.getBitmapByteSize(this.bitmap);
        }

        @Override
        public void recycle() {
        }
    }

    @Override
    public Resource<Bitmap> decode(Bitmap bitmap, int i, int i2, Options DataSource) {
        return new BitmapResource(bitmap);
    }

    @Override
    public boolean handles(Bitmap Bitmap, Options options) {
        return true;
    }
}
