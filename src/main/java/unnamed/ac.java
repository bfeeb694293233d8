package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import androidx.lifecycle.LifecycleObserver;

public abstract class ac {

    public ac() {
        new AtomicReference<>();
    }

    public abstract void a(LifecycleObserver observer);

    /**
     * Returns the current state.
     */
    public abstract b b();

    public abstract void c(LifecycleObserver observer);

    /**
     * Lifecycle states, in ascending order.
     */
    public enum b {
        /**
         * Order is significant: d compares ordinals, so reordering the constants changes every
         * range check.
         */
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED;

        /**
         * Returns true if this state is greater or equal to the given state.
         */
        public boolean d(b state) {
            // Example: STARTED.d(CREATED) is true, CREATED.d(STARTED) is false, and every state
            // satisfies d for itself.
            return compareTo(state) >= 0;
        }
    }

    /**
     * Lifecycle events.
     */
    public enum a {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY
    }
}
