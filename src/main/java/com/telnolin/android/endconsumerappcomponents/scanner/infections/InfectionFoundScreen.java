/*
 * Activity that shows the infection-found screen only when setup and initialisation are both
 * complete; otherwise it starts the loading activity and finishes itself. When it does show the
 * screen, the controller takes the dialog title, message and icon from the DialogConfig singleton,
 * with MainScreen as its target class, and supplies the action-bar icon and title. onDestroyHook
 * releases the controller.
 */
package com.telnolin.android.endconsumerappcomponents.scanner.infections;

import android.content.Intent;
import android.os.Bundle;

import com.telnolin.android.commonappcomponents.InitialisationStorage;
import com.telnolin.android.endconsumerappcomponents.mainscreen.LoadingActivity;
import com.telnolin.android.endconsumerappcomponents.mainscreen.MainScreen;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.internal.utils.Log;

import unnamed.BaseActivity;
import unnamed.DialogConfig;
import unnamed.InfectionFoundScreenController;

public final class InfectionFoundScreen extends BaseActivity
{
   public InfectionFoundScreenController screen;

   @Override
   public void onInit(Bundle savedInstanceState)
   {
      if(EndConsumerGuiStorage.SETUP_COMPLETED.getValue() && InitialisationStorage.INIT_COMPLETED.getValue())
      {
         screen = new InfectionFoundScreenController(
            this, MainScreen.class, DialogConfig.getInstance().getTitle(), DialogConfig.getInstance().getMessage(), DialogConfig.getInstance().getIcon()
         );
         screen.setupViews();
         
         setActionBarIcon(screen.getPriority());
         setActionBarTitle(screen.getTitle());
      }
      else
      {
         Log.i("infection found doesnt ready");
         Intent intent = new Intent(this, LoadingActivity.class);
         startActivity(intent);
         finish();
      }
   }
   
   @Override
   public void onDestroyHook()
   {
      // screen is still null when onInit redirected to the loading activity, so the release has to
      // be guarded.
      if(screen != null) screen.release();
   }
   
   @Override
   public int getLayoutId()
   {
      return InfectionFoundScreenController.getLayoutId();
   }
}
