/*
 * Counts files under a fixed set of folders and keeps the counts in two static maps that all
 * instances share, one map for recursive counts and one for flat counts. persistValue computes a
 * count and stores it, getType reads it back, and refresh logs each folder and scans it through
 * the inherited scanFiles.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class FileScanTask extends SettingBase {

  /**
   * Keys are compared by set content, so two tasks over equal folder sets share one entry.
   */
  public static final Map<Set<File>, Integer> fileCountCache = new HashMap<>();
  public static final Map<Set<File>, Integer> recursiveFileCountCache = new HashMap<>();

  public final Set<File> folders;
  public final boolean includeSubdirectories;

  public FileScanTask(Context context,
      Object detectionService,
      Handler handler,
      Set<File> folders,
      ScanMode.Recursion recursion) {
    super(context, detectionService, handler);
    // Copied so that a later change to the caller's set cannot alter this map key.
    this.folders = new HashSet<>(folders);
    this.includeSubdirectories = recursion == ScanMode.Recursion.INCLUDE_SUBDIRECTORIES;
  }

  public final int countFilesInFolders(Set<File> files) {
    int count = 0;
    for (File file : files) {
      count += countFiles(file, includeSubdirectories);
    }
    return count;
  }

  /** Returns the cached file count, or 0 if nothing has been counted yet. */
  @Override
  public synchronized int getType() {
    Integer returnValue;
    if (includeSubdirectories) {
      returnValue = recursiveFileCountCache.get(folders);
    } else {
      returnValue = fileCountCache.get(folders);
    }

    // Returns zero until persistValue has run for this folder set and mode.
    return returnValue != null ? returnValue : 0;
  }

  @Override
  public synchronized void persistValue() {
    if (includeSubdirectories) {
      recursiveFileCountCache.put(folders, countFilesInFolders(folders));
    } else {
      fileCountCache.put(folders, countFilesInFolders(folders));
    }
  }

  @Override
  public void refresh() {
    for (File folder : folders) {
      Log.i(folder.getAbsolutePath());
      scanFiles(folder, includeSubdirectories);
    }
  }
}
