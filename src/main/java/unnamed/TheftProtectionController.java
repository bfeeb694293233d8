/*
 * Turns remote theft-protection features on and off by registering or unregistering SMS command
 * actions with ResetSmsController. The constructor loads four keyword sets from string-array
 * resources. Enabling a feature registers a new action object for each of its keywords, built from
 * localized texts, and disabling unregisters by action class. Most response texts go through
 * filterForSms, which replaces them with null when replies are not wanted.
 */
package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Controls the execution of remote theft protection commands.
 */
public final class TheftProtectionController {

    public final Context context;
    /**
     * Keyword sets filled by the constructor; as HashSets they drop duplicate keywords and keep no
     * order.
     */
    public final Set<String> lockCommands = new HashSet<>();
    public final Set<String> alarmCommands = new HashSet<>();
    public final Set<String> locateCommands = new HashSet<>();
    public final Set<String> wipeCommands = new HashSet<>();

    public TheftProtectionController(Context context) {
        // Only the application context is kept, and the keyword sets are loaded at once, so
        // resources must be readable at construction.
        this.context = context.getApplicationContext();
        loadCommandSets();
    }

    public void setAlarmEnabled(boolean enabled, boolean enableSmsResponse) {
        Log.i("Enabling remote alarm: "+enabled);
        if(enabled) {
            for(String keyword : alarmCommands) {
                AlarmCommand action;
                // With enableSmsResponse the texts come straight from string resources; otherwise
                // the TheftProtectionText messages are used after filterForSms.
                if(enableSmsResponse) {
                    action = new AlarmCommand(  context.getString(StringResourceIds2.prefs_radmin_alarm_raised),
                                                context.getString(StringResourceIds2.prefs_radmin_alarm_failed));
                } else {
                    action = new AlarmCommand(
                            filterForSms(TheftProtectionText.getInstance().getAlarmRaisedMessage()),
                            filterForSms(TheftProtectionText.getInstance().getAlarmFailedMessage()));
                }
                ResetSmsController.register(keyword, action);
                // configure runs once per keyword, so with an empty alarm set nothing is
                // registered and configure is never called with true.
                ResetSmsController.configure(context, true);
            }
        } else {
            // Disabling passes only the action class and then configures with false, without using
            // the keyword set.
            ResetSmsController.unregister(AlarmCommand.class);
            ResetSmsController.configure(context, false);
        }
    }

    public void setLocateEnabled(boolean enabled) {
        Log.i("Enabling remote locate: "+enabled);
        if(enabled) {
            for(String keyword : locateCommands) {
                // The locate texts skip filterForSms, so they are set whatever the response-SMS
                // preference is; the format first has its placeholder rewritten.
                LocationSmsResponder locate =
                        new LocationSmsResponder(
                                fixFormatPlaceholders(TheftProtectionText.getInstance().getLocateMessageFormat()),
                                TheftProtectionText.getInstance().getLocateFailedMessage()
                        );
                ResetSmsController.register(keyword, locate);
            }
        } else {
            ResetSmsController.unregister(LocationSmsResponder.class);
        }
    }

    public void setLockEnabled(boolean enabled) {
        Log.i("Enabling remote lock: "+enabled);
        if(enabled) {
            for(String keyword : lockCommands) {
                DeviceLockAction action =
                        new DeviceLockAction(
                                filterForSms(TheftProtectionText.getInstance().getLockSuccessMessage()),
                                filterForSms(TheftProtectionText.getInstance().getLockFailedMessage())
                        );
                ResetSmsController.register(keyword, action);
            }
        } else {
            ResetSmsController.unregister(DeviceLockAction.class);
        }
    }

    public void setWipeEnabled(boolean enabled) {
        Log.i("Enabling remote wipe: "+enabled);
        if(enabled) {
            for(String keyword : wipeCommands) {
                PreferenceCleanupAction wipe =
                        new PreferenceCleanupAction(
                                filterForSms(TheftProtectionText.getInstance().getWipeSuccessMessage()),
                                filterForSms(TheftProtectionText.getInstance().getWipeFailedMessage())
                        );
                ResetSmsController.register(keyword, wipe);
            }
        } else {
            ResetSmsController.unregister(PreferenceCleanupAction.class);
        }
    }

    public static String fixFormatPlaceholders(String string) {
        // Rewrites only the exact positional form: "Device at %1$s" becomes "Device at %s", while
        // "%2$s" is left as is.
        return string.replace( "%1$s", "%s" );
    }

    public final String filterForSms(String string) {
        // Returns null when TheftProtectionStorage.USER_WANTS_RESPONSE_SMS reads false, otherwise
        // the text unchanged.
        if( !TheftProtectionStorage.USER_WANTS_RESPONSE_SMS.getValue() ) {
            return null;
        }
        return string;
    }

    public final void loadCommandSets() {
        // Adds into the existing sets, so a repeated call adds no duplicates.
        lockCommands.addAll(loadCommandSet(ArrayResourceIds.arr_remote_command_lock));
        alarmCommands.addAll(loadCommandSet(ArrayResourceIds.arr_remote_command_alarm));
        locateCommands.addAll(loadCommandSet(ArrayResourceIds.arr_remote_command_locate));
        wipeCommands.addAll(loadCommandSet(ArrayResourceIds.arr_remote_command_wipe));
    }

    public final Set<String> loadCommandSet(int id) {
        // Strings are kept case-sensitively, so "LOCK" and "lock" stay separate entries in the
        // set.
        String[] strings = context.getResources().getStringArray(id);
        List<String> list = Arrays.asList(strings);
        return new HashSet<>(list);
    }
}
