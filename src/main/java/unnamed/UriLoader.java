package unnamed;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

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
        // Loads only when MediaStoreUtil accepts the dimensions and the duration option is exactly -1.
        // Otherwise null is returned and this loader yields nothing.
        boolean isThumbnail = MediaStoreUtil.isThumbnailSize(width, height) && isUnlimitedDuration(options);

        return isThumbnail ? new LoadData<InputStream>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(context, uri)) : null;
    }

    public final boolean isUnlimitedDuration(Options options) {
        Long durationUs = options.get(VideoDecoder.TARGET_FRAME);
        // A missing duration option counts as not unlimited.
        return durationUs != null && (durationUs == -1L);
    }

    @Override
    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader(context);
        }
    }

}
