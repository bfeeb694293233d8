package unnamed;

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
		public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
			return new UriStreamLoader(this.context);
		}
	}

	public UriStreamLoader(Context context) {
		// Keeps the application context so that the loader does not hold on to an activity
		// context.
		this.context = context.getApplicationContext();
	}

	@Override
	public ModelLoader.LoadData<InputStream> buildLoadData(Uri o, int width, int height, DataSource DataSource) {
		// For invalid width and height no load data is built. Callers receive null and must handle
		// it.
		if (UriSupport.isValidDimensions(width, height)) {
			return new ModelLoader.LoadData<>(new UriKey(o), StreamOpener.openStream(this.context, o));
		} else {
			return null;
		}
	}

	@Override
	public boolean handles(Uri o) {
		return UriSupport.isSupportedUri(o);
	}
}
