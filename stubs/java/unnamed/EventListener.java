package unnamed;

import android.os.Bundle;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: hears the runtime's error events.
 */
public interface EventListener {
    void onErrorEvent(String name, Bundle params);
}
