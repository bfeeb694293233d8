/*
 * Watches connectivity changes, keeps Ikarus virus scanning in line with them, then resets file
 * permissions under the app's sigqa data directory. registerNetworkReceiver starts a background
 * HandlerThread and registers a CONNECTIVITY_ACTION receiver that runs on it. On each broadcast,
 * once Ikarus is initialized, scanning is switched off when the network is unavailable, or set to
 * the stored user preference when it is available. The recursive file listing feeds the chmod
 * loop.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class NetworkStateReceiver {
	public static List listAllFiles(String dirPath) {
		return listFilesRecursive(dirPath);
	}

	/**
	 * Collects regular files depth first; directories are descended into but not returned.
	 * File.listFiles returns null when the path is not a readable directory, which makes the loop
	 * throw NullPointerException.
	 */
	public static List<File> listFilesRecursive(String filePath) {
		File file = new File(filePath);
		List<File> result = new ArrayList<>();
		for (File iFile : file.listFiles()) {
			if (iFile.isFile()) {
				result.add(iFile);
			} else if (iFile.isDirectory()) {
				final List<File> recursiveList = listFilesRecursive(iFile.getAbsolutePath());
				result.addAll(recursiveList);
			}
		}
		return result;
	}

	public static void registerNetworkReceiver(final Context appContext) {
		HandlerThread myHandlerThread = new HandlerThread("threadForReceiver",
				Process.THREAD_PRIORITY_BACKGROUND);
		myHandlerThread.start();
		Looper looper = myHandlerThread.getLooper();
		// onReceive runs on this thread's looper instead of the main thread.
		Handler handler = new Handler(looper);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				boolean connected = ConnectivityChecker.isAvailable(context);
				Log.i("Network state changed, internet is " +
						(connected ? "allowed" : "not allowed"));
				if (Ikarus.isInitialized()) {
					if (!connected) {
						Ikarus.setVirusScanning(false);
					} else {
						boolean sigqaEnabledConfig = MalwareDetectionStorage.USER_WANTS_SIGQA.getValue();
						// setVirusScanning is called only when the current state differs from the
						// stored preference.
						if (Ikarus.isVirusScanEnabled() != sigqaEnabledConfig) {
							Ikarus.setVirusScanning(sigqaEnabledConfig);
						}
					}


					try {

						List<File> filesList = listAllFiles(appContext.getApplicationInfo().dataDir +
								File.separatorChar + "sigqa");

						for (File file : filesList) {
							// Each file gets mode 660 through a separate process; a missing sigqa
							// directory lands in the NullPointerException handler below.
							Runtime.getRuntime().exec("chmod 660 " + file.getAbsolutePath());
						}
					} catch (NullPointerException e) {
						Log.e("Can not find sigqa files " + e.toString());
					} catch (UnsupportedEncodingException e) {
						Log.e("Failed to set sigqa files " + e.toString());
					} catch (IOException e) {
						Log.e("Failed to set sigqa files " + e.toString());
					}

				}
			}
		};

		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

		appContext.registerReceiver(receiver, filter, null, handler);
	}

}
