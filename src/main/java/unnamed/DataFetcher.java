package unnamed;


import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;

/**
 * Implementations must support cancel() and report it through isCancelled().
 */
public interface DataFetcher {

  void cancel();

  boolean isCancelled();

  /**
   * Callback notified when data is ready or when loading it failed.
   */
  interface DataFetcherCallback {
    void onDataReady(Key key, Object data, com.bumptech.glide.load.data.DataFetcher<?> fetcher, DataSource dataSource, Key attemptedKey);

    void onLoadFailed(Key key, Exception exception, com.bumptech.glide.load.data.DataFetcher<?> fetcher, DataSource dataSource);

    void plugInWriteExpectedData();
  }
}
