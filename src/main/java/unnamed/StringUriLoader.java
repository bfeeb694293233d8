package unnamed;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Wraps a {@link ModelLoader} that handles {@link android.net.Uri Uri}'s to load data from
 * {@link String Strings} representing file paths and uris.
 *
 * @param <Data> The type of data returned by the wrapped {@link ModelLoader}.
 */
public class StringUriLoader<Data> implements ModelLoader<String, Data> {

    public final ModelLoader<Uri, Data> uriLoader;

    public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(String model, int width, int height, Options options) {
        Uri uri = parseUri(model);
        // Null means no load: the string was empty, or the wrapped loader does not handle the Uri.
        if (uri == null || !uriLoader.handles(uri)) {
            return null;
        }
        return uriLoader.buildLoadData(uri, width, height, options);
    }

    /**
     * Accepts every string; unusable ones are turned away later, when buildLoadData returns null.
     */
    @Override
    public boolean handles(String model) {
        return true;
    }

    public static Uri parseUri(String model) {
        Uri uri;

        if (TextUtils.isEmpty(model)) {
            return null;
        } else if (model.charAt(0) == '/') {
            uri = fileToUri(model);
        } else {
            uri = Uri.parse(model);
            final String scheme = uri.getScheme();
            // Strings without a scheme are treated as file paths.
            if (scheme == null) {
                uri = fileToUri(model);
            }
        }

        return uri;
    }


    public static Uri fileToUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Factory class for creating {@code StringUriLoader}s that return
     * {@link java.io.InputStream InputStreams}.
     */
    public static class InputStreamFactory implements ModelLoaderFactory<String, InputStream> {

        /**
         * The factories differ only in data type; each String loader wraps a Uri loader for that
         * same type.
         */
        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory registry) {
            return new StringUriLoader<>(registry.build(Uri.class, InputStream.class));
        }
    }

    /**
     * Factory class for creating {@code StringUriLoader}s that return
     * {@link android.os.ParcelFileDescriptor ParcelFileDescriptor}s.
     */
    public static class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<String, ParcelFileDescriptor> {

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(MultiModelLoaderFactory registry) {
            return new StringUriLoader<>(registry.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    /**
     * Factory class for creating {@code StringUriLoader}s that return
     * {@link android.content.res.AssetFileDescriptor AssetFileDescriptor}s.
     */
    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<String, AssetFileDescriptor> build(MultiModelLoaderFactory registry) {
            return new StringUriLoader<>(registry.build(Uri.class, AssetFileDescriptor.class));
        }
    }
}
