package unnamed;

/**
 * Outcome callbacks for a Request; only success carries a Result.
 */
public interface ResultCallback {

    void onSuccess(Request<?> request, Digest metadata, Result<?> result);

    void onFailure(Request<?> request, Digest metadata);

}
