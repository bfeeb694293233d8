package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;

/**
 * Plain notifications of the app (newsletter, screen-lock reset, ...) on their own channel, and
 * the opening of the screen a tapped notification names.
 */
public final class NotificationBuilder {

    public static final String CHANNEL_ID = "general_notification";
    /** The extra that names the screen (a BaseSettingsScreen class) a notification opens. */
    public static final String EXTRA_CLICK_TARGET = "LoadingActivity.intentStartNotificationWithClickTarget";

    /**
     * Creates the channel once; an existing channel keeps the user's settings.
     */
    public static void initialize(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notifications",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setShowBadge(false);
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Shows a notification that starts the given intent when tapped. The id is also the request
     * code, so a notification with the same id replaces the earlier one.
     */
    public static void showNotification(Context context, int id, String title, String text, int icon, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }

    /**
     * Opens the screen named by a tapped notification's intent. The extra is removed, so the
     * screen is opened only once per intent.
     */
    public static void handleIntent(FragmentNavigator navigator, Intent intent) {
        if (navigator == null || intent == null || !intent.hasExtra(EXTRA_CLICK_TARGET)) {
            return;
        }
        Serializable target = intent.getSerializableExtra(EXTRA_CLICK_TARGET);
        intent.removeExtra(EXTRA_CLICK_TARGET);
        if (target instanceof Class && BaseSettingsScreen.class.isAssignableFrom((Class<?>) target)) {
            navigator.showFragment(((Class<?>) target).asSubclass(BaseSettingsScreen.class), true);
        }
    }
}
