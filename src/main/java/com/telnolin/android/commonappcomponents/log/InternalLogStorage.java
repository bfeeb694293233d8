/*
 * Registry for logging preferences, currently the single USER_WANTS_ADVANCED_LOGGING flag, which
 * defaults to false. Static helpers register or remove listeners on the shared instance, and
 * onKeyChanged forwards each changed key to onLogSettingChanged.
 */
package com.telnolin.android.commonappcomponents.log;

import com.telnolin.android.commonappcomponents.ObservableKey;

import java.util.Collection;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

public final class InternalLogStorage extends ObservableRegistry<InternalLogStorage.Listener> {

	public static String prefixName(String name) {
		String packageName = "com.telnolin.android.commonappcomponents.log.";
		return packageName + name;
	}

	public interface Listener {
		void onLogSettingChanged(ObservableKey<?, Listener> key);
	}

	public static void registerListener(Listener listener, Collection<ObservableKey<?, Listener>> keys) {
		instance.register(listener, keys);
	}

	public static void unregisterListener(Listener listener) {
		instance.unregister(listener);
	}

	@Override
	public void onKeyChanged(Listener handler, ObservableKey<?, Listener> key) {
		handler.onLogSettingChanged(key);
	}

	/**
	 * Must stay above the key, because static fields initialize in source order and createKey
	 * would otherwise be called on null.
	 */
	public static final InternalLogStorage instance = new InternalLogStorage();
	public static final ObservableKey<Boolean, Listener> USER_WANTS_ADVANCED_LOGGING = instance.createKey(
		ConfigSetting.booleanSetting(prefixName("USER_WANTS_ADVANCED_LOGGING"), false));
}
