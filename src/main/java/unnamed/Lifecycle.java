package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import androidx.lifecycle.LifecycleObserver;

public abstract class Lifecycle {

    public Lifecycle() {
        new AtomicReference<>();
    }

    public abstract void addObserver(LifecycleObserver observer);

    /**
     * Returns the current state.
     */
    public abstract State getCurrentState();

    public abstract void removeObserver(LifecycleObserver observer);

    /**
     * Lifecycle states, in ascending order.
     */
    public enum State {
        /**
         * Order is significant: isAtLeast compares ordinals, so reordering the constants changes every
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
        public boolean isAtLeast(State state) {
            // Example: STARTED.isAtLeast(CREATED) is true, CREATED.isAtLeast(STARTED) is false, and
            // every state satisfies isAtLeast for itself.
            return compareTo(state) >= 0;
        }
    }

    /**
     * Lifecycle events.
     */
    public enum Event {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY
    }
}
