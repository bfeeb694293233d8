/*
 * Schedules one reminder for a week after the database's creation date. When it fires, it shows
 * the outdated-database notification if the database is older than a week or its metadata is
 * unavailable. getTimes asks getNextReminderTime for that single instant, and perform checks the
 * age again at run time, so an update made in the meantime means no notification is shown. Nothing
 * is shown before setup is completed.
 */
package com.telnolin.android.endconsumerappcomponents.update.reminding;

import android.content.Context;

import com.telnolin.android.commonappcomponents.scheduling.MultipleOneShotTask;
import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;
import com.telnolin.android.commonappcomponents.updates.UpdatesStorage;
import com.telnolin.android.databaseupdates.IkarusDatabaseMetaData;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.internal.utils.Log;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import unnamed.OutdatedDatabaseNotification;

public final class UpdateReminderTask extends MultipleOneShotTask
{
   public static long getNextReminderTime()
   {
      long millis;
      
      IkarusDatabaseMetaData meta = CommonAppUpdater.getDatabaseMetaData();
      if(meta != null)
      {
         millis = meta.getCreationDate().getTime();
         logDatabaseAge(millis);
      }
      else
      {
         Log.w("Could not determine database creation date, falling back to system time");
         millis = System.currentTimeMillis();
      }
      
      // 7*24*60*60*1000 is 604,800,000 ms, one week, which still fits in an int, so the int
      // product does not overflow before it is added to the long. Without metadata, the reminder
      // falls one week from now.
      return millis + 7*24*60*60*1000;
   }
   
   public static void logDatabaseAge(long dbCreationTime) 
   {
      // Integer division gives whole days, so a database created 36 hours ago is logged as 1 day
      // old.
      long dbCreationInDays = (System.currentTimeMillis() - dbCreationTime) / 1000 / 60 / 60 / 24;  
      Date databaseCreationDate = new Date();   // initialize with the current date and time
      databaseCreationDate.setTime(dbCreationTime);
      Date lastUpdateTime = new Date(UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.getValue());
      Log.i("Database is " + dbCreationInDays + " days old (" + databaseCreationDate.toString() + "); last update time: " + lastUpdateTime.toString());
   }


   @Override
   public Set<Date> getTimes(Context context)
   {
      Set<Date> times = new HashSet<Date>();
      times.add(new Date(getNextReminderTime()));
      return times;
   }

   @Override
   public void perform(Context context)
   {
      if(!EndConsumerGuiStorage.SETUP_COMPLETED.getValue())
      {
         Log.e("Setup not completed");
         return;
      }
      else
      {
         Log.i("Checking if warning for outdated database should be shown");
         IkarusDatabaseMetaData meta = CommonAppUpdater.getDatabaseMetaData();
         if(meta == null ||
            (long)meta.getCreationDate().getTime() + 7*24*60*60*1000 < System.currentTimeMillis())
         {
            OutdatedDatabaseNotification.show(context);
            
            Log.i("Showing warning for outdated database");
         }
      }
   }
   
}
