/*
 * Holds one boolean privacy-control setting as an observable key in a single shared registry.
 * Listeners subscribe to chosen keys with registerKeys and leave with unregisterKeys, and the
 * registry's onKeyChanged callback passes each change on to onPrivacyControlKeyChanged.
 */
package com.telnolin.android.endconsumerappcomponents.privacycontrol;

import com.telnolin.android.commonappcomponents.ObservableKey;

import java.util.Collection;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

public final class PrivacyControlStorage extends ObservableRegistry<PrivacyControlStorage.Listener>
{
   /**
    * This must stay above the key field, because static fields initialise in textual order and
    * USER_WANTS_PRIVACY_CONTROL_WARNINGS calls createKey on this instance.
    */
   public static final PrivacyControlStorage instance = new PrivacyControlStorage();
   
   public interface Listener 
   {
      public void onPrivacyControlKeyChanged(ObservableKey<?, Listener> key);
   }
   
   
   public static String keyName(String simpleName)
   {
      return "com.telnolin.android.endconsumerappcomponents.privacycontrol." + simpleName;
   }

   public static final ObservableKey<Boolean, Listener> USER_WANTS_PRIVACY_CONTROL_WARNINGS = instance.createKey(
      ConfigSetting.booleanSetting(
         keyName("USER_WANTS_PRIVACY_CONTROL_WARNINGS"), 
         true 
      )
   );
   
   public static void registerKeys(Listener listener, Collection<ObservableKey<?, Listener>> keys)
   {
      instance.register(listener, keys);
   }
   
   public static void unregisterKeys(Listener listener)
   {
      instance.unregister(listener);
   }


   @Override
   public void onKeyChanged(Listener listener, ObservableKey<?, Listener> key)
   {
      listener.onPrivacyControlKeyChanged(key);
   }
}
