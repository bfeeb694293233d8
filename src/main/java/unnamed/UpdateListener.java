package unnamed;

import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;

/**
 * Listener of the update runs of CommonAppUpdater.
 */
public interface UpdateListener {

    /**
     * The run ended with the given result.
     */
    void onUpdateChecked(UpdateResult result);

    /**
     * A step of the run made progress or finished.
     */
    void onUpdateStarted();

    /**
     * The run moved on to the given target.
     */
    void onNextUpdate(CommonAppUpdater.UpdateTarget updateTarget);
}
