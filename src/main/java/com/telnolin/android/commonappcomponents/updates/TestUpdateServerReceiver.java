/*
 * Broadcast receiver that switches the process-wide update server mode read by
 * CommonAppUpdater.getUpdateChannel. register subscribes one receiver instance to the four actions
 * listed in statusByAction. onReceive accepts an intent only when it carries the verification
 * extra and the native check approves it; the intent's action then picks the new mode. The mode
 * lives in a static field, so it resets to NORMAL whenever the process starts again.
 */
package com.telnolin.android.commonappcomponents.updates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telnolin.android.internal.utils.Log;

import java.util.HashMap;
import java.util.Map;

public final class TestUpdateServerReceiver extends BroadcastReceiver {

    /**
     * Maps each broadcast action to its server mode; its keys are both the filter's actions and
     * the lookup table used in onReceive.
     */
    public static final Map<String, ServerMode> statusByAction = new HashMap<String, ServerMode>();

    static {
        statusByAction.put("com.telnolin.android.commonappcomponents.updates.TestUpdateServerReceiver.NORMAL", ServerMode.NORMAL);
        statusByAction.put("com.telnolin.android.commonappcomponents.updates.TestUpdateServerReceiver.TEST", ServerMode.TEST);
        statusByAction.put("com.telnolin.android.commonappcomponents.updates.TestUpdateServerReceiver.ALPHA", ServerMode.ALPHA);
        statusByAction.put("com.telnolin.android.commonappcomponents.updates.TestUpdateServerReceiver.BETA", ServerMode.BETA);
    }

    public static ServerMode getStatus() {
        return status;
    }

    /**
     * Defaults to NORMAL, which leaves the app id unprefixed in getUpdateChannel.
     */
    public static ServerMode status = ServerMode.NORMAL;

    /**
     * Every call registers another receiver instance with the given context.
     */
    public static void register(final Context context) {
        final IntentFilter filter = new IntentFilter();
        for (final String action : statusByAction.keySet()) {
            filter.addAction(action);
        }
        context.registerReceiver(new TestUpdateServerReceiver(), filter);
    }

    public static enum ServerMode {
        NORMAL, TEST, ALPHA, BETA,
    }

    public static native boolean verifyIntentSenderImpl(String verificationData);

    public static boolean verifySender(final String verificationData) {
        return verifyIntentSenderImpl(verificationData);
    }

    /**
     * Intents without the extra, or whose extra fails the native check, are ignored; an action not
     * in the map leaves the mode unchanged.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String verificationExtra = "com.telnolin.android.commonappcomponents.updates.TestUpdateServerReceiver.verificationData";
        if (intent == null || !intent.hasExtra(verificationExtra)) {
            return;
        }
        if (!verifySender(intent.getStringExtra(verificationExtra))) {
            return;
        }

        for (final Map.Entry<String, ServerMode> entry : statusByAction.entrySet()) {
            if (entry.getKey().equals(intent.getAction())) {
                Log.info("Test update server status: " + entry.getValue());
                status = entry.getValue();
                break;
            }
        }
    }

}
