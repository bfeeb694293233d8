package unnamed;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.malwaredetection.VirusScanner;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * A class for scanning a given set of files.
 */
public final class ScanFilesTask extends SettingBase {

	public final Set<File> infectedFiles;

	public ScanFilesTask(Context context, Object key, Handler handler, Set<File> infectedFiles) {
		super(context, key, handler);
		// Copies the set, so later changes by the caller do not affect this task. A null set
		// throws NullPointerException.
		this.infectedFiles = new HashSet<File>(infectedFiles);
	}

	@Override
	public synchronized int getType() {
		// Returns the number of files held.
		return infectedFiles.size();
	}

	@Override
	public void refresh() {
		// Without storage permission nothing is scanned or logged.
		if (VirusScanner.hasStoragePermission(getContext())) {
			for (File file : infectedFiles) {
				Log.i(file.getAbsolutePath());
				scanFile(file.getAbsolutePath(), null);
			}
		}
	}

	@Override
	public synchronized void persistValue() {
	}

}
