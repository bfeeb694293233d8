package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

/**
 * SIM change detection: remembers the SIM (operator and country). When another SIM is found while
 * detection is enabled, the device is locked and the chosen number told by SMS, as the
 * theft-protection settings say. Actions come from SimChangeReceiver.
 */
public final class SimChangeMonitor {

    public static final StringPreference LAST_SIM = ConfigSetting.stringSetting("SimChangeMonitor.LAST_SIM", "");
    public static volatile boolean enabled;
    public static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        if (value && appContext != null) {
            // The SIM present when detection is switched on is the one compared against.
            LAST_SIM.set(appContext, readSim(appContext));
        }
    }

    public static String readSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "";
        }
        return telephonyManager.getSimOperator() + "/" + telephonyManager.getSimCountryIso();
    }

    public static void handleAction(String action) {
        if (appContext == null || action == null) {
            return;
        }
        Log.i("SIM monitor action: " + action);
        if (!action.equals("android.intent.action.SIM_STATE_CHANGED") && !action.equals("android.intent.action.BOOT_COMPLETED")) {
            return;
        }
        String current = readSim(appContext);
        if (current.isEmpty()) {
            return;
        }
        String last = LAST_SIM.get(appContext);
        if (enabled && !last.isEmpty() && !last.equals(current)) {
            Log.w("SIM change detected");
            onSimChanged(appContext);
        }
        LAST_SIM.set(appContext, current);
    }

    public static void onSimChanged(Context context) {
        if (TheftProtectionStorage.SEND_SIM_CHANGE_MESSAGE.getValue() && !TheftProtectionStorage.SIM_CHANGE_MESSAGE_PHONE_NUMBER.getValue().isEmpty()) {
            ResetSmsController.sendSms(TheftProtectionStorage.SIM_CHANGE_MESSAGE_PHONE_NUMBER.getValue(), context.getString(R.string.theft_sim_changed_sms));
        }
        if (TheftProtectionStorage.LOCK_DEVICE_ON_SIM_CHANGE.getValue()) {
            try {
                ProtectionResetter.lockDeviceChecked();
            } catch (Exception e) {
                Log.e("Could not lock device after SIM change", e);
            }
        }
    }
}
