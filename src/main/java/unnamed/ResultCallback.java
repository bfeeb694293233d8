package unnamed;

import com.bumptech.glide.load.Key;


/**
 * Outcome callbacks for a Request; only success carries a Result.
 */
public interface ResultCallback {

    void onSuccess(EngineJob<?> request, Key metadata, Result<?> result);

    void onFailure(EngineJob<?> request, Key metadata);

}
