/*
 * Typed handle tying one ConfigSetting to the registry that owns it; getValue and setValue pass
 * the key itself to that registry, which does the actual reading and writing.
 */
package com.telnolin.android.commonappcomponents;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

public final class ObservableKey<Value, StorageListener> {
	public ObservableKey(ObservableRegistry<StorageListener> storage, ConfigSetting<Value> setting) {
		this.storage = storage;
		this.setting = setting;
	}

	public Value getValue() {
		return storage.readValue(this);
	}

	public void setValue(Value value) {
		storage.setValue(this, value);
	}

	public final ObservableRegistry<StorageListener> storage;
	public final ConfigSetting<Value> setting;
}
