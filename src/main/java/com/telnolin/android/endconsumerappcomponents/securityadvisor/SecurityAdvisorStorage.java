/*
 * Holds the security-advisor settings as seven boolean observable keys in a single shared
 * registry, each named by keyName from its field name. Listeners subscribe to the keys they follow
 * with registerKeys and leave with unregisterKeys. The registry's onKeyChanged callback forwards
 * each change to onSecurityAdvisorKeyChanged.
 */
package com.telnolin.android.endconsumerappcomponents.securityadvisor;

import com.telnolin.android.commonappcomponents.ObservableKey;

import java.util.Collection;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

public final class SecurityAdvisorStorage extends ObservableRegistry<SecurityAdvisorStorage.Listener>
{
   /**
    * Declared before the keys because static initialisers run from top to bottom and every key
    * field calls createKey on this instance; if it were moved below them, it would still be null
    * at that point.
    */
   public static final SecurityAdvisorStorage instance = new SecurityAdvisorStorage();
   
   public interface Listener 
   {
      public void onSecurityAdvisorKeyChanged(ObservableKey<?, Listener> key);
   }
   
   
   /**
    * For example, keyName("USER_WANTS_ROOT") returns this package's name followed by a dot and
    * USER_WANTS_ROOT.
    */
   public static String keyName(String simpleName)
   {
      return "com.telnolin.android.endconsumerappcomponents.securityadvisor." + simpleName;
   }

   public static final ObservableKey<Boolean, Listener> USER_WANTS_WARNINGS_FOR_SECURITY_ADVISOR = instance.createKey(
      ConfigSetting.booleanSetting(
         keyName("USER_WANTS_WARNINGS_FOR_SECURITY_ADVISOR"), 
         true 
      )
   );
   
   public static final ObservableKey<Boolean, Listener> USER_WANTS_APPS_FROM_UNKNOWN_DEVICES_DISABLE = instance.createKey(
      ConfigSetting.booleanSetting(
         keyName("USER_WANTS_APPS_FROM_UNKNOWN_DEVICES_DISABLE"), 
         true 
      )
   );
   
   /**
    * USER_WANTS_DEVICE_ENCRYPTION, USER_WANTS_SCREEN_LOCK and USER_WANTS_ROOT are passed false,
    * and the other four keys are passed true.
    */
   public static final ObservableKey<Boolean, Listener> USER_WANTS_DEVICE_ENCRYPTION = instance.createKey(
      ConfigSetting.booleanSetting(
         keyName("USER_WANTS_DEVICE_ENCRYPTION"), 
         false
      )
   );
   
   public static final ObservableKey<Boolean, Listener> USER_WANTS_DEBUGGING_DISABLE = instance.createKey(
      ConfigSetting.booleanSetting(
         keyName("USER_WANTS_DEBUGGING_DISABLE"), 
         true 
      )
   );
   
   public static final ObservableKey<Boolean, Listener> USER_WANTS_SCREEN_LOCK = instance.createKey(
      ConfigSetting.booleanSetting(
         keyName("USER_WANTS_SCREEN_LOCK"), 
         false
      )
   );
   
   public static final ObservableKey<Boolean, Listener> USER_WANTS_ROOT = instance.createKey(
      ConfigSetting.booleanSetting(
         keyName("USER_WANTS_ROOT"), 
         false
      )
   );
   
   public static final ObservableKey<Boolean, Listener> WIFI_CONNECTION = instance.createKey(
      ConfigSetting.booleanSetting(
         keyName("WIFI_CONNECTION"), 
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
      listener.onSecurityAdvisorKeyChanged(key);
   }
}
