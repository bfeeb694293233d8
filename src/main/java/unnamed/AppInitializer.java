package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

/**
 * Runs after the MDM database is ready: statistics may then be queued. The scan engine's events
 * queue the infection statistics (found, removed, ignored, unignored) and a finished scan sends
 * the last-scan report; the web filter's events queue the URL statistics (hit, blocked, not
 * blocked). InfectionStatisticsSender sends the queues.
 */
public final class AppInitializer {
    public static boolean initialized;

    public static void initialize(final Context context) {
        if (!MdmDatabase.isInitialized()) {
            Log.e("MdmDatabase not initialized");
            return;
        }
        // The listeners are registered once; a later call only finds the database renewed.
        if (initialized) {
            return;
        }
        Ikarus.addScanStateListener(new ScanEventListener() {
            @Override
            public void onScanStarted(FlaggedPair event) {
            }

            @Override
            public void onScanProgress(FlaggedPair event) {
            }

            @Override
            public void onScanFinished(FlaggedPair event) {
                LastScanReporter.reportIfEnabled(context, event);
            }

            @Override
            public void onInfectionFound(FlaggedPair event) {
                AppScanInfo info = (AppScanInfo) event.getSecond();
                MdmDatabase.logInfection(info.getFile().getAbsolutePath(), info.getName(), info.getLevel(), info.getPackageName());
            }

            @Override
            public void onInfectionRemoved(FlaggedPair event) {
                AppScanInfo info = (AppScanInfo) event.getSecond();
                MdmDatabase.logRemoval(info.getFile().getAbsolutePath(), info.getName(), info.getLevel(), info.getPackageName());
            }

            @Override
            public void onInfectionChanged(FlaggedPair event) {
                // Flagged: the infection is now ignored.
                AppScanInfo info = (AppScanInfo) event.getSecond();
                if (event.isFlagged()) {
                    MdmDatabase.logIgnored(info.getFile().getAbsolutePath(), info.getName(), info.getLevel(), info.getPackageName());
                } else {
                    MdmDatabase.logUnignored(info.getFile().getAbsolutePath(), info.getName(), info.getLevel(), info.getPackageName());
                }
            }
        });
        Ikarus.addDatabaseListener(new PlaybackListener() {
            // Blocked at once (automatic blocking): hit and blocked.
            @Override
            public void onSessionStarted(Frame frame) {
                MdmDatabase.logUrlHit(frame.getUrl());
                MdmDatabase.logUrlBlocked(frame.getUrl());
            }

            // The user left the page the warning named.
            @Override
            public void onStateChanged(Frame frame) {
                MdmDatabase.logUrlBlocked(frame.getUrl());
            }

            // The user went to the page anyway.
            @Override
            public void onDataReceived(Frame frame) {
                MdmDatabase.logUrlNotBlocked(frame.getUrl());
            }

            // Warned about the page.
            @Override
            public void onError(Frame frame) {
                MdmDatabase.logUrlHit(frame.getUrl());
            }
        });
        initialized = true;
    }
}
