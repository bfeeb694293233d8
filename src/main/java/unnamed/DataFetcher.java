package unnamed;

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
    void onDataReady(Key key, Object data, ResourceFetcher<?> fetcher, DataSource dataSource, Key attemptedKey);

    void onLoadFailed(Key key, Exception exception, ResourceFetcher<?> fetcher, DataSource dataSource);

    void plugInWriteExpectedData();
  }
}
