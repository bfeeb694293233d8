/*
 * Holds one string setting, a response email address, as an observable key in a single shared
 * registry, and forwards each change notification to the listener's onKeyChanged.
 */
package com.telnolin.android.endconsumerappcomponents.scanner.infections.upload;

import com.telnolin.android.commonappcomponents.ObservableKey;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

public final class InfectionUploadStorage extends ObservableRegistry<InfectionUploadStorage.Listener>
{
   /**
    * This must stay above RESPONSE_EMAIL_ADDRESS, because static fields initialise in textual
    * order and that field calls createKey on this instance.
    */
   public static final InfectionUploadStorage instance = new InfectionUploadStorage();
   
   public interface Listener 
   {
      public void onKeyChanged(ObservableKey<?, Listener> key);
   }
   
   
   public static String keyName(String simpleName)
   {
      return "com.telnolin.android.endconsumerappcomponents.scanner.infections.upload." + simpleName;
   }

   public static final ObservableKey<String, Listener> RESPONSE_EMAIL_ADDRESS = instance.createKey(
      ConfigSetting.stringSetting(
         InfectionUploadStorage.keyName("RESPONSE_EMAIL_ADDRESS"), 
         ""
      )
   );
   
   
   @Override
   public void onKeyChanged(Listener listener, ObservableKey<?, Listener> key)
   {
      listener.onKeyChanged(key);
   }
}
