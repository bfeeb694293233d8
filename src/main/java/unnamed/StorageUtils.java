/*
 * Finds the greatest-named ".config" file in storage directories, deletes the other matches and
 * passes the survivor to ConfigProcessor. requestStorageAccess either scans every
 * MediaMountWatcher path when broad storage access is available, or opens the all-files-access
 * settings screen. watchLegacyFiles reruns the conversion on a file's parent directory when that
 * file is modified or moved in. Both routes share findLatestFile and its deleting side effect.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.provider.Settings;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.mdm.MdmStorage;

import java.io.File;
import java.util.Arrays;

public final class StorageUtils {
	public static void convertConfig(String directory) {
		convertConfigInDirectory(directory);
	}

	@SuppressLint("NewApi")
	public static StorageState requestStorageAccess(Context context) {
		// Broad access holds below API 29, on API 29 with legacy storage, or on API 30+ with
		// manager permission.
		if (Build.VERSION.SDK_INT < 29 || (Build.VERSION.SDK_INT==29 && Environment.isExternalStorageLegacy())
				|| (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager())) {
			StorageState result = StorageState.NONE;
			for (String path : MediaMountWatcher.getWatchedPaths()) {
				Log.i(path);
				String configFilename = findLatestFile(new File(path), ".config");
				if (configFilename != null && new File(configFilename).exists() && ConfigProcessor.processConfigFile(configFilename)) {
					// The result becomes CONFIG at the first successfully processed file and stays
					// there, while the converted flag is set on each success.
					if (result == StorageState.NONE) {
						result = StorageState.CONFIG;
					}
					MdmStorage.LEGACY_STORAGE_CONVERTED.setValue(true);
				}
			}
			return result;
		} else if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager() && context instanceof Activity) {
			try {
				Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
				intent.addCategory("android.intent.category.DEFAULT");
				intent.setData(Uri.parse(String.format("package:%s", context.getApplicationContext().getPackageName())));
				((Activity) context).startActivityForResult(intent, 2296);
			} catch (Exception e) {
				// If the per-package settings screen cannot be started, the general
				// all-files-access screen is opened instead.
				Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
				((Activity) context).startActivityForResult(intent, 2296);
			}
		}
		return StorageState.NONE;
	}

	public static String findLatestFile(File directory, final String filter) {
		if (!directory.exists()) {
			Log.w(directory.getAbsolutePath() + " does not exist");
			return null;
		}

		if (directory.isDirectory()) {
			File[] files = directory.listFiles((dir, name) -> name.endsWith(filter));
			if (files != null) {
				// Names are sorted in descending string order, so files[0] has the greatest name.
				// For example, "2.config" sorts ahead of "10.config".
				Arrays.sort(files, (o1, o2) -> o2.getName().compareTo(o1.getName()));
			}
			// An empty match and a failed listing both log and return null.
			if (files == null || files.length == 0) {
				Log.w("Cannot retrieve files from directory " + directory.getAbsolutePath());
				return null;
			} else {
				// keep only the file with the greatest name, delete the others
				for (int i = files.length - 1; i > 0; i--) {
					files[i].delete();
				}
				// Returns null if the kept file has disappeared since the listing.
				return files[0].exists() ? files[0].getAbsolutePath() : null;
			}
		} else {
			Log.w(directory.getAbsolutePath() + " is not a directory");
			return null;
		}
	}

	public static void watchLegacyFiles(final Context context) {
		MediaMountWatcher.addListener(context, new FileEventListener() {
			@Override
			public void onEvent(int eventType, String path) {
				if ((eventType & FileObserver.MODIFY) != 0) {
					Log.i(path + " was modified");
					convertConfig(new File(path).getParent());
				}
				// The two checks are independent, so an event carrying both bits converts twice.
				if ((eventType & FileObserver.MOVED_TO) != 0) {
					Log.i(path + " was moved from somewhere");
					convertConfig(new File(path).getParent());
				}
			}
		});
	}

	public static void convertConfigInDirectory(final String directoryPath) {
		// The processing result is discarded here, unlike in requestStorageAccess.
		ConfigProcessor.processConfigFile(findLatestFile(new File(directoryPath), ".config"));
	}
}
