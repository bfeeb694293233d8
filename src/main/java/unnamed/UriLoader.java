package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public UriLoader(Context context) {
        // Keeps the application context rather than the given one.
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        // Loads only when UriUtils accepts the dimensions and the duration option is exactly -1.
        // Otherwise null is returned and this loader yields nothing.
        boolean isThumbnail = UriUtils.isValidDimensions(width, height) && isUnlimitedDuration(options);

        return isThumbnail ? new LoadData<InputStream>(new ObjectKey(uri), LocalUriFetchers.create(context, uri)) : null;
    }

    public final boolean isUnlimitedDuration(Options options) {
        Long durationUs = options.get(MediaOptions.DURATION);
        // A missing duration option counts as not unlimited.
        return durationUs != null && (durationUs == -1L);
    }

    @Override
    public boolean handles(Uri uri) {
        return UriUtils.isLocalUri(uri);
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
            return new UriLoader(context);
        }
    }

}
