/*
 * Shows, updates and cancels an infection notification as scan events arrive. initialize must run
 * first: it stores the application context that every later call uses, creates the notification
 * channel on newer Android versions, and starts the coordinator that forwards scan events to the
 * single shared instance. When an infection is found, the summary notification is shown with
 * vibration. When one is removed or changed, that entry's own notification is cancelled, and the
 * summary is either cleared or rebuilt from the remaining unignored infections. Only the found,
 * removed and changed events are acted on.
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
import androidx.core.content.PermissionChecker;

import com.telnolin.android.endconsumerappcomponents.mainscreen.LoadingActivity;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;

import java.util.List;

/**
 * Class that listens for infections and shows notifications if an infection is found.
 *
 */
public final class InfectionNotifier implements ScanEventListener {

    /** Instance of this {@link InfectionNotifier}. */
    public static final InfectionNotifier INSTANCE = new InfectionNotifier();


    /** Forwards scan events to {@link #INSTANCE}. */
    public static final ScanCoordinator listener =
            new ScanCoordinator(INSTANCE);


    /** The current application context. */
    public static Context appContext;


    /** Initializes the notifier from the application context. */
    public static void initialize(Context context) {
        // Stored first because getNotificationManager and showInfectionNotification read this
        // static context; calling them before initialize would fail.
        appContext = context;

        // Channels exist from API 26 (above N_MR1), and notifications built with a channel id need
        // the channel there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            NotificationChannel channel = new NotificationChannel("infection_notification",
                    "Infection Notification",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(false);
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when none with this id exists yet.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("infection_notification");
            if (null != notificationManager && null == notificationChannel) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Starts forwarding scan events to INSTANCE; infection events before this point are not
        // handled.
        listener.start();
    }


    /** Cancels a notification by its ID. */
    public static void cancelNotification(int level) {
        // The same id space serves the per-infection notifications, which use the info's level,
        // and the summary notification.
        getNotificationManager().cancel(level);
    }


    /** Getter for the notification manager. */
    public static NotificationManager getNotificationManager() {
        return (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Checks whether notifications should be displayed at all. */
    public static boolean isNotificationEnabled() {
        return EndConsumerGuiStorage.SHOW_VIRUS_INFECTION.getValue();
    }

    @Override
    public void onInfectionRemoved(FlaggedPair event) {
        // Cancels the removed item's own notification, then clears the summary when no unignored
        // infections remain, or rebuilds it from the first remaining one without vibrating.
        cancelNotification(((AppScanInfo) event.getSecond()).getLevel());
        if (Ikarus.getUnignoredInfectionCount() == 0) {
            cancelNotification(ViewIds.notification_infection_found);
        } else {
            List<AppScanInfo> infections = Ikarus.getInfections();
            if (!infections.isEmpty()) {
                AppScanInfo appScanInfo = infections.get(0);
                if (appScanInfo != null) {
                    showInfectionNotification(appScanInfo, false);
                }
            }
        }
    }

    @Override
    public void onScanStarted(FlaggedPair event) {

    }

    @Override
    public void onScanProgress(FlaggedPair event) {

    }

    @Override
    public void onScanFinished(FlaggedPair event) {

    }

    @Override
    public void onInfectionFound(FlaggedPair event) {
        // Only newly found infections vibrate; updates after a removal or change are silent.
        showInfectionNotification(((AppScanInfo) event.getSecond()), true);
    }

    @Override
    public void onInfectionChanged(FlaggedPair event) {
        cancelNotification(((AppScanInfo) event.getSecond()).getLevel());
        if (Ikarus.getUnignoredInfectionCount() == 0) {
            cancelNotification(ViewIds.notification_infection_found);
        } else {
            // Same handling as a removal: cancel the item's notification, then clear or rebuild
            // the summary.
            showInfectionNotification((AppScanInfo) Ikarus.getInfections().get(0), false);
        }
    }

    /** Displays a notification that an infection was found. */
    public final void showInfectionNotification(
            final AppScanInfo info,
            final boolean vibrate) {

        // A notification is built only when the info reports isEnabled() as false and the user
        // setting for infection notifications is on; otherwise nothing is shown or replaced.
        if (!info.isEnabled() && isNotificationEnabled()) {
            final String contentText;
            // With exactly one unignored infection the text names its file; with more it shows the
            // count.
            if (Ikarus.getUnignoredInfectionCount() == 1) {
                contentText = String.format(appContext.getString(AppStringIds.infected_file), info.getFile());

            } else {
                contentText = String.format(appContext.getString(AppStringIds.infection_count), Ikarus.getUnignoredInfectionCount());
            }

            final Intent intent = new Intent(appContext, LoadingActivity.class);
            // Set custom extra to open InfectionsFragment.
            intent.putExtra("LoadingActivity.intentStartNotificationWithClickTarget", InfectionsFragment.class);

            // Clear the activities above the target from the stack
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NotificationCompat.Builder buildernew =
                    new NotificationCompat.Builder(appContext, "infection_notification");
            buildernew.setSmallIcon(ResourceIcons.status_infected);
            buildernew.setContentTitle(appContext.getString(AppStringIds.app_name));
            buildernew.setContentText(contentText);
            buildernew.setAutoCancel(true);
            buildernew.setTicker("License Notification");
            // The request code equals the notification id, and FLAG_UPDATE_CURRENT replaces the
            // extras of an existing matching PendingIntent instead of keeping stale ones.
            buildernew.setContentIntent(PendingIntent.getActivity(appContext, ViewIds.notification_infection_found, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // The LED blinks red, 1000 ms on and 500 ms off.
            buildernew.setLights(appContext.getResources().getColor(ResourceColors.ik_red), 1000, 500);
            // Vibration also needs the VIBRATE permission; the pattern waits 1000 ms, then
            // vibrates for 1000 ms.
            if (vibrate && (PermissionChecker.checkSelfPermission(appContext, "android.permission.VIBRATE")
                    == PackageManager.PERMISSION_GRANTED))
                buildernew.setVibrate(new long[]{1000, 1000});
            // A fixed id makes each call replace the previous summary notification instead of
            // adding another.
            getNotificationManager()
                    .notify(ViewIds.notification_infection_found, buildernew.build());
        }

    }
}
