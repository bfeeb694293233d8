package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Anything that can name the activity it belongs to and look up its views: an activity itself
 * or a screen fragment.
 * LifecycleListener is handed one of these on start and stop.
 */
public interface ActivityProvider {
    Activity getActivity();

    View findViewById(int id);
}
