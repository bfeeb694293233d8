/*
 * Keeps the app-blocking settings in one shared registry and passes changes on to listeners:
 * subscribe registers a listener with its keys, and the registry's onKeyChanged hands each change
 * to that listener's onKeyChanged3. The warnings key defaults to true. It is created through
 * instance, so instance must stay declared above it; otherwise instance would still be null during
 * static initialisation.
 */
package com.telnolin.android.endconsumerappcomponents.appblocking;

import com.telnolin.android.commonappcomponents.ObservableKey;

import java.util.Collection;

import unnamed.ObservableRegistry;
import unnamed.ConfigSetting;

/**
 * Settings registry for app blocking. Each listener is notified only for the keys it subscribed
 * with, through onKeyChanged.
 */
public class AppBlockingStorage extends ObservableRegistry<AppBlockingStorage.AppBlockingListener> {
	// Singleton
	public static final AppBlockingStorage instance = new AppBlockingStorage();

	// Keys
	public static final ObservableKey<Boolean, AppBlockingListener> USER_WANTS_APP_BLOCKING_WARNINGS = instance.createKey(ConfigSetting.booleanSetting(qualifiedKey("USER_WANTS_APP_BLOCKING_WARNINGS"), true));

	/**
	 * Prefixes the package name to a key, e.g. qualifiedKey("A") returns
	 * "com.telnolin.android.endconsumerappcomponents.appblocking.A".
	 */
	public static String qualifiedKey(String key) {
		return "com.telnolin.android.endconsumerappcomponents.appblocking." + key;
	}

	public static void subscribe(AppBlockingListener listener, Collection<ObservableKey<?, AppBlockingListener>> keys) {
		instance.register(listener, keys);
	}

	public static void unsubscribe(AppBlockingListener listener) {
		instance.unregister(listener);
	}

	@Override
	public void onKeyChanged(AppBlockingListener listener, ObservableKey<?, AppBlockingListener> key) {
		listener.onKeyChanged3(key);
	}

	public interface AppBlockingListener {
		void onKeyChanged3(ObservableKey<?, AppBlockingListener> key);
	}
}
