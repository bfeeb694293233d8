package unnamed;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.data.StreamAssetPathFetcher;

import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;

import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
	public static final int ASSET_PATH_OFFSET = "file:///android_asset/".length();
	public final AssetManager assetManager;
	public final AssetFetcherFactory<Data> fetcherFactory;

	public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> fetcherFactory) {
		this.assetManager = assetManager;
		this.fetcherFactory = fetcherFactory;
	}

	@Override
	public ModelLoader.LoadData<Data> buildLoadData(Uri o, int i, int i1, Options DataSource) {
		// Assumes handles() accepted the Uri, because the substring expects the string to begin
		// with the full prefix.
		return new ModelLoader.LoadData<>(new ObjectKey(o), this.fetcherFactory.buildFetcher(this.assetManager, o.toString().substring(ASSET_PATH_OFFSET)));
	}

	@Override
	public boolean handles(Uri o) {
		// Accepts only file Uris whose first path segment is android_asset. An empty path is
		// rejected before get(0) is reached.
		return "file".equals(o.getScheme()) && !o.getPathSegments().isEmpty() && "android_asset".equals(o.getPathSegments().get(0));
	}

	/**
	 * Builds asset loaders that yield file descriptors, passing itself as the fetcher factory.
	 */
	public static class ParcelFileDescriptorFactory implements AssetFetcherFactory<ParcelFileDescriptor>, ModelLoaderFactory<Uri, ParcelFileDescriptor> {
		public final AssetManager assetManager;

		public ParcelFileDescriptorFactory(AssetManager assetManager) {
			this.assetManager = assetManager;
		}

		@Override
		public DataFetcher<ParcelFileDescriptor> buildFetcher(AssetManager assetManager, String assetPath) {
			return new FileDescriptorAssetPathFetcher(assetManager, assetPath);
		}

		@Override
		public void teardown() {
		}

		@Override
		public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
			return new AssetUriLoader<>(this.assetManager, this);
		}
	}

	public interface AssetFetcherFactory<Data> {
		DataFetcher<Data> buildFetcher(AssetManager assetManager, String assetPath);
	}

	/**
	 * Builds asset loaders that yield input streams, passing itself as the fetcher factory.
	 */
	public static class StreamFactory implements AssetFetcherFactory<InputStream>, ModelLoaderFactory<Uri, InputStream> {
		public final AssetManager assetManager;

		public StreamFactory(AssetManager assetManager) {
			this.assetManager = assetManager;
		}

		@Override
		public DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String assetPath) {
			return new StreamAssetPathFetcher(assetManager, assetPath);
		}

		@Override
		public void teardown() {
		}

		@Override
		public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
			return new AssetUriLoader<>(this.assetManager, this);
		}
	}
}
