package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

/**
 * Manages Typeface creation and caches.
 */
@SuppressLint("NewApi")
public class TypefaceHelper {

    /**
     * This is chosen once when the class initializes, trying the newest API level first, so the
     * order of the checks matters. On API 24–25 without support, the API 21 implementation is
     * used.
     */
    public static final FontProviderBase IMPL;
    /**
     * Keyed by createCacheKey strings and created with a size argument of 16.
     */
    public static final ObjectCache<String, Typeface> TYPEFACE_CACHE = new ObjectCache<>(16);

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new FontProviderApi29();
        } else if (Build.VERSION.SDK_INT >= 28) {
            IMPL = new FontProviderApi28();
        } else if (Build.VERSION.SDK_INT >= 26) {
            IMPL = new FontProviderApi26();
        } else if (Build.VERSION.SDK_INT >= 24
                && FontProviderApi24.isSupported()) {
            IMPL = new FontProviderApi24();
        } else if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new FontProviderApi21();
        } else {
            IMPL = new FontProviderBase();
        }
    }

    /**
     * Creates a typeface with the given style from the base typeface.
     *
     * @param context Context to be used for operation
     * @param base Typeface which represents the family for the resulting Typeface
     * @param weight Integer representing the desired style
     *
     * @return The typeface for the given style
     */
    public static Typeface createWeightStyle(Context context,
                                             Typeface base, int weight) {
        // A null context is rejected on every API level, including the ones that do not use it.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        // If Android API >= 21 then call native create
        if (Build.VERSION.SDK_INT >= 21) {
            return Typeface.create(base, weight);
        }

        // Otherwise try to build the styled typeface from the font family behind the base typeface
        Typeface fromSystem = findSystemFallback(context, base, weight);
        if (fromSystem != null) {
            return fromSystem;
        }

        return Typeface.create(base, weight);
    }

    /**
     * Creates a Typeface from the given font infos.
     *
     * @param context A context
     * @param fontInfo Font requested
     *
     * @return A Typeface object
     */
    public static Typeface createFromFontInfo(Context context,
                                              CancellationSignal cancellationSignal,
                                              FontFetcher.FontSpec[] fontInfo, int style) {
        return IMPL.createFromFontFamilyFiles(context, cancellationSignal, fontInfo, style);
    }

    /**
     * Create Typeface from XML resource.
     *
     * @param context A context
     * @param family FontFamily item from XML
     * @param resources Resources handle
     * @param resourceId XML resource ID
     * @param style Typeface style
     * @param fontCallback callback to run when done
     * @param handler that callback should be run on
     *
     * @return A Typeface object
     */
    public static Typeface createFromFontFamily(Context context,
                                                FontRequests.FontFamilyResult family, Resources resources, int resourceId,
                                                int style, FontCallbacks.ResultCallback fontCallback,
                                                Handler handler, boolean isRequestFromLayoutInflator) {
        Typeface typeface;
        if (family instanceof FontRequests.ProviderFamilyResult) {
            final FontRequests.ProviderFamilyResult providerResult = (FontRequests.ProviderFamilyResult) family;

            // For layout-inflater requests, the fetch blocks only when the provider's result code
            // is 0. Otherwise it blocks only when there is no callback to deliver an asynchronous
            // result.
            boolean isBlockingFetch = isRequestFromLayoutInflator
                    ? providerResult.getResultCode() == 0
                    : fontCallback == null;
            // Only layout-inflater requests use the provider's timeout. All other requests pass
            // -1.
            int timeout = isRequestFromLayoutInflator
                    ? providerResult.getTimeoutMillis() : -1;
            typeface = FontFetcher.requestFont(context,
                    providerResult.getFonts(), fontCallback, handler, isBlockingFetch, timeout, style);
        } else {
            typeface = IMPL.createFromFontInfo(context,
                    (FontRequests.FontFamilyRequest) family, resources, style);

            // The callback, if one is given, always hears the outcome: success with the typeface,
            // failure otherwise.
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.onFontRetrieved(typeface, handler);
                } else {
                    fontCallback.onFontRequestFailed(-3, handler);
                }
            }
        }

        // Only non-null results are cached, so a failed load is tried again on the next request.
        if (typeface != null) {
            TYPEFACE_CACHE.put(createCacheKey(resources, resourceId, style), typeface);
        }
        return typeface;
    }

    public static Typeface createFromResourcesFontFile(Context context,
                                                       Resources resources, int resourceId,
                                                       String path, int style) {
        Typeface typeface = IMPL.createFromResourceFile(context, resources, resourceId, path, style);
        if (typeface != null) {
            String key = createCacheKey(resources, resourceId, style);
            TYPEFACE_CACHE.put(key, typeface);
        }
        return typeface;
    }

    public static String createCacheKey(Resources resources, int id, int style) {
        // Produces "<package>-<id>-<style>", for example "app-2131230720-1". Including the style
        // keeps the bold and regular versions of one resource as separate entries.
        return resources.getResourcePackageName(id) + "-" + id + "-" + style;
    }

    /**
     * Returns a cached typeface from the memory cache for passed parameters.
     *
     * @param resources Resources used for the request. This is used in order to create a key.
     * @param id Font id used for the request. This is used in order to create a key.
     * @param style Typeface style parameter used in the request. This is used in order to create a
     * key.
     * @return null if no typeface is available for the given key.
     */
    public static Typeface getCachedTypeface(Resources resources, int id, int style) {
        // This must build the key exactly as the put calls do, or lookups miss.
        return TYPEFACE_CACHE.get(createCacheKey(resources, id, style));
    }

    public static Typeface findSystemFallback(Context context, Typeface base, int weight) {
        // Rebuild the typeface from the font family request behind the base typeface, if any
        FontRequests.FontFamilyRequest request = IMPL.getFontRequest(base);
        // Returns null when the base typeface has no family request behind it.
        if (request == null) return null;

        return IMPL.createFromFontInfo(context, request, context.getResources(), weight);
    }
}
