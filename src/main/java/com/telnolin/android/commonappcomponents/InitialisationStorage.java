/*
 * Registry holding one observable flag, INIT_COMPLETED, which is stored under a namespaced name
 * and defaults to false.
 */
package com.telnolin.android.commonappcomponents;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

public final class InitialisationStorage extends ObservableRegistry<InitialisationStorage.InitialisationListener> {

    public static String prefixName(String name) {
        String packageName = "com.telnolin.android.commonappcomponents.";
        return packageName + name;
    }

    public static final InitialisationStorage instance = new InitialisationStorage();

    public interface InitialisationListener {
    }

    public static final ObservableKey<Boolean, InitialisationListener> INIT_COMPLETED = instance.createKey(
            ConfigSetting.booleanSetting(prefixName("INIT_COMPLETED"), false));

    /**
     * Does nothing, and the listener interface declares no callbacks, so changes to the flag reach
     * no handler through this registry.
     */
    @Override
    public void onKeyChanged(InitialisationListener handler, ObservableKey<?, InitialisationListener> key) {
    }
}
