/*
 * Shows a persistent notification prompting remote-control setup when the user wants a
 * theft-protection feature but none is configured. initialize stores the context in a static field
 * that every other method reads, so it must run first. Once remote control is configured, the
 * registered listener clears the notification, deletes the channel on API 26+, and removes itself.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

public final class TheftProtectionNotifier {
  public static Context appContext;

  public static void initialize(Context context) {
    TheftProtectionNotifier.appContext = context;

    // Clearing first removes a notification left from an earlier run, even when the conditions
    // below no longer hold.
    clearNotification();
    if (!RemoteControlState
        .isConfigured(context) && EndConsumerGuiStorage.SETUP_COMPLETED.getValue().booleanValue()) {
      if (shouldShowUpgradeNotification()) {
        createNotificationChannel(context);
        showUpgradeNotification();

        RemoteControlState.addListener(new RemoteControlStateListener() {
          @Override
          public void onConfigured() {

            TheftProtectionNotifier.reset();

            if (Build.VERSION.SDK_INT >= 26) {
              NotificationManager manager = (NotificationManager) appContext
                  .getSystemService(Context.NOTIFICATION_SERVICE);
              manager.deleteNotificationChannel("nopin_defined_notification");
            }

            // Removing itself after the first onConfigured keeps the listener from running again.
            RemoteControlState.removeListener(this);
          }

          @Override
          public void onUnconfigured() {
          }
        });
      }
    }
  }

  /**
   * True when any one of the alarm, lock, track or wipe preferences is set; false only when all
   * four are false.
   */
  public static boolean shouldShowUpgradeNotification() {
    if (TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.getValue().booleanValue()) {
      return true;
    }
    if (TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue().booleanValue()) {
      return true;
    }
    if (TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.getValue().booleanValue()) {
      return true;
    }
    if (TheftProtectionStorage.USER_WANTS_REMOTE_WIPE.getValue().booleanValue()) {
      return true;
    }
    return false;
  }

  public static void createNotificationChannel(Context context) {
    if (Build.VERSION.SDK_INT >= 26) {
      int importance = NotificationManager.IMPORTANCE_HIGH;
      NotificationChannel channel = new NotificationChannel("nopin_defined_notification",
          context.getString(StringResourceIds2.no_pin_defined), importance);
      channel.setShowBadge(false);
      NotificationManager manager = (NotificationManager) appContext
          .getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationChannel notificationChannel = manager
          .getNotificationChannel("nopin_defined_notification");
      // The channel is created only when getNotificationChannel finds none with this id, so
      // repeated calls keep the existing channel.
      if (manager != null && notificationChannel == null) {
        manager.createNotificationChannel(channel);
      }
    }
  }

  public static NotificationManager getNotificationManager() {
    return (NotificationManager) appContext
        .getSystemService(Context.NOTIFICATION_SERVICE);
  }

  public static void reset() {
    clearNotification();
  }

  public static void clearNotification() {
    NotificationManager notificationManager = (NotificationManager) appContext
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // Uses the same id that showUpgradeNotification posts under, so this removes that
    // notification.
    notificationManager.cancel(ResourceIds.theft_protection_upgrade);
  }

  public static void showUpgradeNotification() {
    Intent i = new Intent(appContext, MainScreenActivity.getActivityClass());
    // The extra carries TheftProtectionFragment as the click target for the main screen activity.
    i.putExtra("LoadingActivity.intentStartNotificationWithClickTarget",
        TheftProtectionFragment.class
            );
    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

    // The same resource id serves as the request code; FLAG_UPDATE_CURRENT replaces the extras of
    // an earlier PendingIntent with that code.
    PendingIntent identificatorPattern = PendingIntent.getActivity(appContext,
        ResourceIds.theft_protection_upgrade,
        i,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "nopin_defined_notification")
        .setSmallIcon(ResourceIcons.status_infected)
        .setContentTitle(appContext.getString(StringResourceIds2.app_name))
        .setContentText(appContext.getString(
            StringResourceIds2.theft_protection_upgrade_description))
        .setAutoCancel(false)
        .setContentIntent(identificatorPattern);

    // The LED blinks red, on for 1000 ms and off for 500 ms.
    builder.setLights(appContext.getResources().getColor(ResourceColors.ik_red),
        1000, 500);

    // Vibration is added only when VIBRATE is granted; the pattern waits 1000 ms, then vibrates
    // for 1000 ms.
    if (ContextCompat
        .checkSelfPermission(appContext, "android.permission.VIBRATE") == PackageManager.PERMISSION_GRANTED) {
      builder.setVibrate(new long[]{1000L, 1000L});
    }
    getNotificationManager().notify(ResourceIds.theft_protection_upgrade, builder.build());
  }
}
