/*
 * Collects candidate external-storage directory paths. getAllExternalStorageDirs merges three
 * sources into a set, so repeats collapse: the primary external storage path, mount points parsed
 * from the output of the mount command, and the paths from getExternalCacheDirPaths. On API 19 and
 * later, the cache-directory route maps secondary app cache directories to their mount roots
 * through getRootMountPath. On older versions it instead probes the fixed path table for
 * directories that exist.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class StorageLocator {

  /**
   * Probed in order only below API 19; some entries repeat, so the returned list can hold the same
   * path twice.
   */
  public static final String[] EXTERNAL_STORAGE_PATHS =
      new String[]{
          "/storage/sdcard1",
          "/storage/extsdcard",
          "/storage/extSdCard",
          "/storage/sdcard0/external_sdcard",
          "/mnt/extsdcard",
          "/mnt/sdcard/external_sd",
          "/mnt/external_sd",
          "/mnt/media_rw/sdcard1",
          "/removable/microsd",
          "/mnt/emmc",
          "/storage/external_SD",
          "/storage/ext_sd",
          "/storage/removable/sdcard1",
          "/data/sdext",
          "/data/sdext2",
          "/data/sdext3",
          "/data/sdext4",
          "/data/sdext1",
          "/mnt/extsdcard",
          "/mnt/emmc/",
          "/mnt/sdcard0",
          "/mnt/sdcard1",
          "/mnt/sdcard",
          "/storage/external_SD",
          "/storage/sdcard",
          "/storage/sdcard0",
          "/storage/sdcard2",
          "/sdcard1",
          "/sdcard2",
          "/storage/usbcard1",
          "/storage/microsd"
      };

  public static HashSet<String> getAllExternalStorageDirs(Context context) {
    HashSet<String> dirs = new HashSet<String>();

    try {
      dirs.add(Environment.getExternalStorageDirectory().getAbsolutePath());

      String mountOutputs = readMountOutput();
      String[] mounts = mountOutputs.split("\n");
      for (String mount : mounts) {
        // Lines mentioning asec are ignored, whatever filesystem they report.
        if (mount.toLowerCase(Locale.ENGLISH).contains("asec")) {
          continue;
        }
        if (mount.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
          // For example, "/dev/block/vold/public /storage/sdcard1 vfat rw 0 0" matches the pattern
          // and contributes only /storage/sdcard1. The device token contains vold, and the
          // remaining tokens lack a leading slash.
          String[] fields = mount.split(" ");
          for (String field : fields) {
            if (field.startsWith("/") && !field.toLowerCase(Locale.ENGLISH).contains("vold")) {
              dirs.add(field);
            }
          }
        }
      }

      List<String> externalCacheDirs = getExternalCacheDirPaths(context);
      for (String externalCacheDir : externalCacheDirs) {
        if (!dirs.contains(externalCacheDir)) {
          dirs.add(externalCacheDir);
        }
      }

    } catch (final Exception e) {
      Log.e("Failed to retrieve external mounts", e);
    }

    return dirs;
  }

  public static List<String> getExternalCacheDirPaths(Context context) {
    List<String> dirs = new ArrayList<String>();
    if (Build.VERSION.SDK_INT >= 19) {  // 19==Build.VERSION_CODES.KITKAT
      File[] fs = context.getExternalCacheDirs();
      if (fs.length > 1) {
        // The first entry is skipped; only the remaining ones are added.
        for (int i = 0; i < fs.length - 1; i++) {
          // Entries can be null, for instance for storage that is unavailable; these and
          // non-existent ones are dropped. With three entries, i runs over 0 and 1, checking fs[1]
          // and fs[2].
          if (fs[i + 1] == null || !fs[i + 1].exists()) {
            continue;
          }
          dirs.add(getRootMountPath(fs[i + 1]));
        }
      }
    } else {
      for (String path : EXTERNAL_STORAGE_PATHS) {
        File file = new File(path);
        if (!file.exists()) {
          continue;
        }
        dirs.add(file.getAbsolutePath());
      }
    }
    return dirs;
  }

  public static String readMountOutput() throws IOException, InterruptedException {
    StringBuilder builder = new StringBuilder();
    Process process =
        new ProcessBuilder()
            .command("mount")
            .redirectErrorStream(true).start();
    // Waits for the command to exit before reading its merged stdout and stderr; the stream is
    // closed even if a read fails.
    process.waitFor();
    InputStream is = process.getInputStream();
    try {
      byte[] bytes = new byte[1024];
      int read;
      while ((read = is.read(bytes)) != -1) {
        builder.append(new String(bytes, 0, read));
      }
    } finally {
      is.close();
    }
    return builder.toString();
  }

  public static List<String> listExternalDirs(Context context) {
    return getExternalCacheDirPaths(context);
  }

  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  public static String getRootMountPath(final File file) {
    if (file == null) {
      return null;
    }

    // Walks up while the parent still reports the same total space.
    String rootMountPath = file.getAbsolutePath();
    final long totalSpace = file.getTotalSpace();
    // Example: for /storage/card/Android/data/app/cache, every ancestor up to /storage/card
    // reports the same total space. /storage differs, so /storage/card is returned.
    for (File cur = file; ; ) {
      File parent = cur.getParentFile();
      if (parent == null || parent.getTotalSpace() != totalSpace) {
        break;
      }
      cur = parent;
      rootMountPath = cur.getAbsolutePath();
    }

    return rootMountPath;
  }
}
