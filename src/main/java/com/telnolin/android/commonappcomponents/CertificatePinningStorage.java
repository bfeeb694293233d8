/*
 * Holds the certificate pinning settings as observable keys on a single registry: a pinning
 * switch, plus string pins for the leaf, intermediate and root certificates. Each pin also has an
 * INITIAL_ key built from the same setting name and default. Every key is created through
 * createKey on the shared instance, with its name namespaced by prefixName, and when a key changes
 * onKeyChanged passes it on to the listener's onValueChanged.
 */
package com.telnolin.android.commonappcomponents;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

public final class CertificatePinningStorage extends ObservableRegistry<CertificatePinningStorage.CertificatePinningListener> {
	/**
	 * Namespaces a setting name, so "ROOT_CERTIFICATE" becomes
	 * "com.telnolin.android.commonappcomponents.ROOT_CERTIFICATE". InitialisationStorage
	 * uses the same prefix, so names must stay distinct across both registries.
	 */
	public static String prefixName(String name) {
		String packageName = "com.telnolin.android.commonappcomponents.";
		return packageName + name;
	}

	/**
	 * Declared before the keys below because static fields initialize in source order; if it moved
	 * below them, the createKey calls would run on a null instance.
	 */
	public static final CertificatePinningStorage instance = new CertificatePinningStorage();


	public interface CertificatePinningListener {
		void onValueChanged(ObservableKey<?, CertificatePinningListener> key);
	}

	public static final String hostname = "*.pinned-host.example";
	/**
	 * Pinning starts switched off until the stored value is set to true.
	 */
	public static final ObservableKey<Boolean, CertificatePinningListener> CERTIFICATE_PINNING_ENABLED = instance
		.createKey(ConfigSetting.booleanSetting(
			prefixName("CERTIFICATE_PINNING_ENABLED"),
			false));

	public static final ObservableKey<String, CertificatePinningListener> INITIAL_LEAF_CERTIFICATE = instance
		.createKey(ConfigSetting.stringSetting(
			prefixName("LEAF_CERTIFICATE"),
			"sha256/qtAacYWTAUHbJ/EBbQikgT/OmW9EUZL394KHbugiShA="));

	public static final ObservableKey<String, CertificatePinningListener> INITIAL_INTERMEDIATE_CERTIFICATE = instance
		.createKey(ConfigSetting.stringSetting(
			prefixName("INTERMEDIATE_CERTIFICATE"),
			"sha256/S4AbJNGvyS57nzJwv8sPMUML8VHSqH1vbiBftdPcErI="));

	/**
	 * Unlike the leaf and intermediate pins, the root pin has an empty default.
	 */
	public static final ObservableKey<String, CertificatePinningListener> INITIAL_ROOT_CERTIFICATE = instance
		.createKey(ConfigSetting.stringSetting(
			prefixName("ROOT_CERTIFICATE"),
			""));

	public static final ObservableKey<String, CertificatePinningListener> LEAF_CERTIFICATE = instance
			.createKey(ConfigSetting.stringSetting(
					prefixName("LEAF_CERTIFICATE"),
					"sha256/qtAacYWTAUHbJ/EBbQikgT/OmW9EUZL394KHbugiShA="));

	public static final ObservableKey<String, CertificatePinningListener> INTERMEDIATE_CERTIFICATE = instance
			.createKey(ConfigSetting.stringSetting(
					prefixName("INTERMEDIATE_CERTIFICATE"),
					"sha256/S4AbJNGvyS57nzJwv8sPMUML8VHSqH1vbiBftdPcErI="));

	public static final ObservableKey<String, CertificatePinningListener> ROOT_CERTIFICATE = instance
			.createKey(ConfigSetting.stringSetting(
					prefixName("ROOT_CERTIFICATE"),
					""));

	@Override
	public void onKeyChanged(CertificatePinningListener handler, ObservableKey<?, CertificatePinningListener> key) {
		handler.onValueChanged(key);
	}
}
