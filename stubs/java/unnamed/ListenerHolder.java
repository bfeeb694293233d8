package unnamed;

/**
 * Stand-in for an internal of Play Services tasks, which no registry serves: a completion listener held under a lock, cleared when removed.
 */
public final class ListenerHolder {
    /** The listener told of the event. */
    public interface Listener {
        void onEvent();
    }

    private final Object lock = new Object();
    private Listener listener;

    public ListenerHolder(Listener listener) {
        this.listener = listener;
    }

    public static Object getLock(ListenerHolder holder) {
        return holder.lock;
    }

    public static Listener getListener(ListenerHolder holder) {
        return holder.listener;
    }

    public void clear() {
        synchronized (lock) {
            listener = null;
        }
    }
}
