package unnamed;

import com.bumptech.glide.util.Util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

/**
 * Pools bitmaps by exact width, height and config. A lookup matches only a bitmap with all three
 * equal.
 */
public class BitmapAttributeStrategy implements BitmapPoolStrategy {
    public final GroupedLinkedMap<Key, Bitmap> groupedMap = new GroupedLinkedMap<>();
    public final KeyPool                       keyPool    = new KeyPool();

    public static String describeDimensions(int width, int height, Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    public static String describeBitmap(Bitmap bitmap) {
        return describeDimensions(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public String toString() {
        return "AttributeStrategy:\n  " + groupedMap;
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Config config) {
        // Keys come from keyPool rather than new allocations. Equal attributes give equal keys.
        Key key = keyPool.get(width, height, config);
        return groupedMap.get(key);
    }

    @Override
    public void put(Bitmap bitmap) {
        Key key = keyPool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        groupedMap.put(key, bitmap);
    }

    @Override
    public Bitmap removeLast() {
        // GroupedLinkedMap decides which bitmap is evicted.
        return groupedMap.evict();
    }

    @Override
    public String logBitmap(Bitmap bitmap) {
        return describeBitmap(bitmap);
    }

    @Override
    public String logDimensions(int width, int height, Config config) {
        return describeDimensions(width, height, config);
    }

    public static class KeyPool extends ObjectPool<Key> {

        public Key get(int width, int height, Config config) {
            // obtain may return a recycled key, so init must overwrite every field.
            Key result = obtain();
            result.init(width, height, config);
            return result;
        }

        @Override
        public Key createItem() {
            return new Key(this);
        }
    }

    public static class Key implements Poolable {

        public int    width;
        public int    height;
        public Config config;
        public final KeyPool pool;

        public Key(KeyPool pool) {
            this.pool = pool;
        }

        public void init(int width, int height, Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public void offer() {
            // Returns this key to its own pool for reuse, so it must not be used afterwards.
            pool.recycle(this);
        }

        @Override
        public String toString() {
            return describeDimensions(width, height, config);
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o instanceof Key) {
                Key other = (Key) o;
                // Config is compared by reference, which is enough for enum constants. Two null
                // configs match.
                result = width == other.width && height == other.height && config == other.config;
            }
            return result;
        }

        @Override
        public int hashCode() {
            // For example, 10x20 with a null config gives 31*10+20=330, then 31*330+0=10230.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + (config != null ? config.hashCode() : 0);
            return result;
        }
    }
}
