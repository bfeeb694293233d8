package unnamed;

import android.content.Context;
import android.content.Intent;

import com.telnolin.android.endconsumerappcomponents.mainscreen.LoadingActivity;

/**
 * Notification that the virus database is outdated; a tap opens the antivirus screen.
 */
public final class OutdatedDatabaseNotification {

    /** Shown again under the same id, a newer reminder replaces the older one. */
    public static final int NOTIFICATION_ID = 1234536;

    public static void show(Context context) {
        NotificationBuilder.initialize(context);
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra(NotificationBuilder.EXTRA_CLICK_TARGET, AntiVirusFragment.class);
        NotificationBuilder.showNotification(context, NOTIFICATION_ID,
                context.getString(AppStringIds.notification_update_reminder_title),
                context.getString(AppStringIds.notification_update_reminder_message),
                ResourceIcons.notify_update, intent);
    }
}
