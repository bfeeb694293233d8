package com.telnolin.android.ussd;

import com.telnolin.android.commonappcomponents.ObservableKey;

import java.util.Collection;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

/**
 * Settings registry for the USSD-code protection. Each observer is notified only for the keys it
 * registered with, through onUssdStorageChanged.
 */
public final class UssdStorage extends ObservableRegistry<UssdStorage.Observer> {
	public static final UssdStorage instance = new UssdStorage();

	/**
	 * Defaults to false, as the handler (MdmAppConfig.getInfectionHandlerClass) starts disabled in the
	 * manifest; the protection is switched off while another app handles USSD codes.
	 */
	public static final ObservableKey<Boolean, Observer> USER_WANTS_USSD_PROTECTION = instance.createKey(ConfigSetting.booleanSetting(qualifiedKey("USER_WANTS_USSD_PROTECTION"), false));

	public static String qualifiedKey(String key) {
		return "com.telnolin.android.ussd." + key;
	}

	public static void registerKeys(Observer observer, Collection<ObservableKey<?, Observer>> keys) {
		instance.register(observer, keys);
	}

	public static void unregisterObserver(Observer observer) {
		instance.unregister(observer);
	}

	@Override
	public void onKeyChanged(Observer observer, ObservableKey<?, Observer> key) {
		observer.onUssdStorageChanged(key);
	}

	public interface Observer {
		void onUssdStorageChanged(ObservableKey<?, Observer> key);
	}
}
