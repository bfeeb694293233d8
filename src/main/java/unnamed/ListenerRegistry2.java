package unnamed;

import com.telnolin.android.internal.utils.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Manages listeners of type {@code Listener}.
 *
 * <p>When listeners are called through {@link #dispatch(ListenerCallback)}, errors in a listener
 * are caught and logged and do not interrupt the calls of the other listeners.
 */
public final class ListenerRegistry2 < Listener > {

    /** All the listeners. */
    public final Set < Listener > listeners = new LinkedHashSet<> ();

    /** Create instance of {@code ListenerRegistry2}. */
    public static < Listener > ListenerRegistry2 < Listener > create() {
        return new ListenerRegistry2<>();
    }

    /** Adds a listener. */
    public void register(Listener someListener) {
        // Every access to listeners must hold this lock, including the copy in dispatch.
        synchronized(listeners) {
            // Adding a listener that is already present has no effect. Calls follow registration
            // order.
            listeners.add(someListener);
        }
    }

    public final String describeListener(Listener listener) {
        // Only used for log messages: if the class name cannot be retrieved, a placeholder is returned.
        try {
            Class < ? > listenerClass = listener.getClass();
            // Anonymous classes have an empty simple name, so the enclosing class is named
            // instead.
            String simpleName = listenerClass.isAnonymousClass()
                    ? "anonymous class enclosed by " + listenerClass.getEnclosingClass().getSimpleName()
                    : listenerClass.getSimpleName();
            return simpleName;
        } catch (Exception e) {
            Log.e("Cannot retrieve argument class name", e);
            return "<unknown class>";
        }
    }

    /**
     * Calls a method on a listener.
     * @param < L > the type of the listener.
     */
    public static abstract class ListenerCallback < L > {
        /**
         * invoke calls the actual method on the listener.
         * @param listener A listener.
         */
        public abstract void invoke(L listener);
        /**
         * Raw type lets dispatch call a listener without a typed cast; a listener of the wrong
         * type fails inside invoke.
         */
        public static void invokeOn(ListenerCallback listenerCallback, Object listener) {
            listenerCallback.callListener(listener);
        }

        public final void callListener(L listener) {
            invoke(listener);
        }
    }

    /**
     * Calls all registered listeners with the provided callback.
     * @param callback  The callback to call for each listener in this group.
     */
    public void dispatch(ListenerCallback < Listener > callback) {
        Set < Listener > listenersCopy;
        // Listeners run outside the lock, so they may register or unregister during dispatch. Such
        // changes take effect from the next dispatch.
        synchronized(listeners) {
            // Make copy so that listeners will not be modified during iteration.
            listenersCopy = new LinkedHashSet < > (listeners);
        }
        for (Listener listener: listenersCopy) {
            // Only Exception is caught; an Error from a listener stops the loop and propagates.
            try {
                ListenerCallback.invokeOn(callback, listener);
            } catch (Exception e) {
                // A failing listener does not stop the calls of the others.
                Log.e("Listener " + describeListener(listener) + " failed", e);
            }
        }
    }

    /**
     * Removes a listener.
     * @param componentListener A listener to remove.
     */
    public void unregister(Listener componentListener) {
        synchronized(listeners) {
            // Removing a listener that was never added does nothing.
            listeners.remove(componentListener);
        }
    }
}
