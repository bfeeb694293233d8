package unnamed;

import android.content.Context;
import android.os.PowerManager;

import com.telnolin.android.internal.utils.Log;

public final class WakeLockHelper {

    /** Registers a listener that holds a partial wake lock from the start to the end of a scan. */
    public static void acquireScanWakeLock(final Context context) {
        // Each call creates a new wake lock and registers another listener, so repeated calls hold
        // several locks during one scan.
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "com.example.android.commonappcomponents.malwaredetection:ScanWakeLock");

        Ikarus.addScanStateListener(new ScanEventListener() {
            @Override public void onInfectionChanged(final FlaggedPair event) { }
            @Override public void onScanProgress(final FlaggedPair event) { }
            @Override public void onInfectionRemoved(final FlaggedPair event) { }
            @Override public void onInfectionFound(final FlaggedPair event) { }

            @Override public void onScanStarted(final FlaggedPair event) {
                Log.i("Acquiring com.example.android.commonappcomponents.malwaredetection:ScanWakeLock");
                // No timeout is given, so the CPU stays awake until onScanFinished runs.
                wakeLock.acquire();
            }

            @Override public void onScanFinished(final FlaggedPair event) {
                Log.i("Releasing com.example.android.commonappcomponents.malwaredetection:ScanWakeLock");
                // This must pair with a preceding onScanStarted. Releasing a lock that is not held
                // throws.
                wakeLock.release();
            }
        });
    }
}
