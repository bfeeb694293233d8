/*
 * Tracks started and destroyed state and passes each lifecycle event on to the registered
 * listeners. A listener added late is told the current state right away: destroy takes priority
 * over start, and otherwise it gets stop. Listeners are held weakly, so the set drops those no
 * longer referenced elsewhere.
 */
package unnamed;

import com.bumptech.glide.manager.Lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleManager
  implements Lifecycle
{
  /**
   * Weak keys mean the set never keeps a listener alive by itself.
   */
  public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap());
  public boolean started;
  public boolean destroyed;

  @Override
  public void addListener(LifecycleListener lifecycleListener)
  {
    this.listeners.add(lifecycleListener);
    if (this.destroyed)
    {
      lifecycleListener.onDestroy();
      return;
    }
    if (this.started)
    {
      lifecycleListener.onStart();
      return;
    }
    lifecycleListener.onStop();
  }

  public void onDestroy()
  {
    this.destroyed = true;
    // Iterating a snapshot lets a callback add or remove listeners without a
    // ConcurrentModificationException.
    Iterator<LifecycleListener> it = Util.getSnapshot(this.listeners).iterator();
    while (it.hasNext()) {
      ((LifecycleListener)it.next()).onDestroy();
    }
  }

  public void onStart()
  {
    this.started = true;
    Iterator<LifecycleListener> it = Util.getSnapshot(this.listeners).iterator();
    while (it.hasNext()) {
      ((LifecycleListener)it.next()).onStart();
    }
  }

  public void onStop()
  {
    this.started = false;
    Iterator<LifecycleListener> it = Util.getSnapshot(this.listeners).iterator();
    while (it.hasNext()) {
      ((LifecycleListener)it.next()).onStop();
    }
  }

  @Override
  public void removeListener(LifecycleListener lifecycleListener)
  {
    this.listeners.remove(lifecycleListener);
  }
}
