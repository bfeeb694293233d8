/*
 * Reads and writes settings through ConfigSetting objects and tells subscribed listeners when a
 * value changes. Each listener is registered together with the keys it cares about. setValue
 * writes through the key's setting and, when the write reports success, dispatches over the
 * listeners. The subclass's onKeyChanged is called only for those listeners whose key collection
 * contains that key.
 */
package unnamed;

import android.content.Context;

import com.telnolin.android.commonappcomponents.ObservableKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ObservableRegistry<Listener> {
  // Read once when the class loads; every read and write goes through this context.
  public static final Context appContext = AppBase.getContext();
  public final ListenerRegistry2<Listener> listeners = ListenerRegistry2.create();
  public final Map<Listener, Collection<ObservableKey<?, Listener>>> listenerKeys = new HashMap<>();

  public abstract void onKeyChanged(Listener listener, ObservableKey<?, Listener> key);

  public final synchronized void register(Listener listener, Collection<ObservableKey<?, Listener>> keys) {
    listeners.register(listener);
    listenerKeys.put(listener, keys);
  }

  public final synchronized void unregister(Listener listener) {
    listeners.unregister(listener);
    listenerKeys.remove(listener);
  }

  public final <Value> ObservableKey<Value, Listener> createKey(ConfigSetting<Value> setting) {
    return new ObservableKey(this, setting);
  }

  public final <Value> Value readValue(ObservableKey<Value, Listener> key) {
    return key.setting.read(appContext);
  }

  public final <Value> void setValue(ObservableKey<Value, Listener> key, Value value) {
    // Listeners are notified only when write returns true.
    if (key.setting.write(appContext, value)) {
      notifyListeners(key);
    }
  }

  public final void notifyListeners(final ObservableKey<?, Listener> key) {
    listeners.dispatch(new ListenerRegistry2.ListenerCallback<Listener>() {
      public void invoke(Listener listener) {
        if (((Collection)listenerKeys.get(listener)).contains(key)) {
          onKeyChanged(listener, key);
        }
      }
    });
  }
}
