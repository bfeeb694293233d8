package unnamed;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream>
{
	public final Context context;

	public static class ContextStreamFactory implements ModelLoaderFactory<Uri, InputStream> {
		public final Context context;

		public ContextStreamFactory(Context context) {
			this.context = context;
		}

		@Override
		public void teardown() {
		}

		@Override
		public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
			return new UriStreamLoader(this.context);
		}
	}

	public UriStreamLoader(Context context) {
		// Keeps the application context so that the loader does not hold on to an activity
		// context.
		this.context = context.getApplicationContext();
	}

	@Override
	public ModelLoader.LoadData<InputStream> buildLoadData(Uri o, int width, int height, Options DataSource) {
		// For invalid width and height no load data is built. Callers receive null and must handle
		// it.
		if (MediaStoreUtil.isThumbnailSize(width, height)) {
			return new ModelLoader.LoadData<>(new ObjectKey(o), ThumbFetcher.buildImageFetcher(this.context, o));
		} else {
			return null;
		}
	}

	@Override
	public boolean handles(Uri o) {
		return MediaStoreUtil.isMediaStoreImageUri(o);
	}
}
