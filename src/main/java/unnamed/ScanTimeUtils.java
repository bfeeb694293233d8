/*
 * Reads the four stored last-scan timestamps and reports the latest. registerScanTimeListener adds
 * a scan-state listener to Ikarus. The listener stores a start time for on-demand scans and a
 * finish time for every unflagged scan, keyed by trigger.
 */
package unnamed;

import com.telnolin.android.commonappcomponents.ObservableKey;
import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public final class ScanTimeUtils {

	public static long getLastScanTime() {
		// Takes the greatest of the four values. With automatic-full at 1000, on-demand-full at
		// 2500 and the rest at 0, the result is 2500.
		return (long) Collections.max(Arrays.asList(getLastScanTimeAutomaticAppOnly(), getLastScanTimeAutomaticFull(),
				getLastScanTimeOnDemandAppOnly(), getLastScanTimeOnDemandFull()));
	}

	public static long getLastScanTimeAutomaticAppOnly() {
		return MalwareDetectionStorage.LAST_SCAN_TIME_AUTOMATIC_APP_ONLY.getValue();
	}

	public static long getLastScanTimeAutomaticFull() {
		return MalwareDetectionStorage.LAST_SCAN_TIME_AUTOMATIC_FULL.getValue();
	}

	public static long getLastScanTimeOnDemandAppOnly() {
		return MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_APP_ONLY.getValue();
	}

	public static long getLastScanTimeOnDemandFull() {
		return MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_FULL.getValue();
	}

	public static void registerScanTimeListener() {
		ScanEventListener listener = new ScanEventListener() {
			@Override
			public void onInfectionFound(FlaggedPair resultPair) {
			}

			@Override
			public void onScanProgress(FlaggedPair resultPair) {
			}

			@Override
			public void onInfectionChanged(FlaggedPair resultPair) {
			}

			@Override
			public void onScanStarted(FlaggedPair resultPair) {
				// A HashMap payload carries no trigger, so start events of that kind are ignored.
				if (resultPair.getFirst() instanceof HashMap)
					return;

				ScanTrigger scanTrigger = (ScanTrigger) resultPair.getFirst();
				// A null trigger records nothing.
				if (scanTrigger != null) {
					ObservableKey<Long, MalwareDetectionStorage.Observer> key;
					// Only the two on-demand triggers have a start-time key; any other trigger
					// returns without writing.
					switch (scanTrigger) {
						case ON_DEMAND_APP_ONLY:
							key = MalwareDetectionStorage.LAST_START_SCAN_TIME_ON_DEMAND_APP_ONLY;
							break;
						case ON_DEMAND_FULL:
							key = MalwareDetectionStorage.LAST_START_SCAN_TIME_ON_DEMAND_FULL;
							break;
						default:
							return;
					}
					// Stores wall-clock milliseconds.
					key.setValue(System.currentTimeMillis());
				}
			}

			@Override
			public void onScanFinished(FlaggedPair resultPair) {
				// The instanceof test turns null and any non-trigger payload into null, which the
				// next check rejects.
				ScanTrigger scanTrigger = (resultPair.getFirst() instanceof ScanTrigger
						? (ScanTrigger) resultPair.getFirst() : null);
				if (scanTrigger == null)
					return;

				// A finish time is stored only when the pair is not flagged.
				if (!resultPair.isFlagged()) {
					ObservableKey<Long, MalwareDetectionStorage.Observer> key;
					// All four triggers map to a key here, so automatic scans also update their
					// last-finish times.
					switch (scanTrigger) {
						case ON_DEMAND_APP_ONLY:
							key = MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_APP_ONLY;
							break;
						case ON_DEMAND_FULL:
							key = MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_FULL;
							break;
						case AUTOMATIC_APP_ONLY:
							key = MalwareDetectionStorage.LAST_SCAN_TIME_AUTOMATIC_APP_ONLY;
							break;
						case AUTOMATIC_FULL:
							key = MalwareDetectionStorage.LAST_SCAN_TIME_AUTOMATIC_FULL;
							break;
						default:
							return;
					}
					key.setValue(System.currentTimeMillis());
				}
			}

			@Override
			public void onInfectionRemoved(FlaggedPair resultPair) {
			} //ignore
		};
		Ikarus.addScanStateListener(listener);
	}
}
