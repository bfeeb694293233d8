/*
 * Calls the holder's listener when a task runs, with the check and the call both under the
 * holder's lock.
 */
package unnamed;

public final class ListenerNotifier
    implements Runnable
{

    public final ListenerHolder owner;

    public ListenerNotifier(ListenerHolder holder)
    {
        owner = holder;
    }

    @Override
    public final void run()
    {
        // The lock keeps the listener from being cleared between the null check and the call.
        synchronized (ListenerHolder.getLock(owner))
        {
            if(ListenerHolder.getListener(owner) != null)
                ListenerHolder.getListener(owner).onEvent();
            return;
        }
    }
}
