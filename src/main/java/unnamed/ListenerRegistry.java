/*
 * A lazily created, process-wide holder of a listener set. It uses double-checked locking on a
 * volatile field.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry
{
	public static volatile ListenerRegistry instance;



	public final Set<ListenerHandle> listeners = new HashSet<>();

	public static ListenerRegistry getInstance()
	{
		// Reading the volatile field once into a local keeps the fast path to a single read.
		ListenerRegistry result = instance;
		if( result == null )
		{
			synchronized( ListenerRegistry.class )
			{
				// Checked again under the lock, so racing threads create only one instance.
				result = instance;
				if( result == null )
				{
					instance = result = new ListenerRegistry();
				}
			}
		}
		return result;
	}

	public Set<ListenerHandle> getListeners()
	{
		synchronized( listeners )
		{
			// The view is live, so later changes to the set show through it.
			return Collections.unmodifiableSet( listeners );
		}
	}


}
