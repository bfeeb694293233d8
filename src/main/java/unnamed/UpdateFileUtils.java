package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Support functions related to temporary update files.
 */
public final class UpdateFileUtils {

    /**
     * Creates a temporary file in the app's files directory to store an update.
     * Returns {@code null} if the file could not be created.
     */
    public static File createTempUpdateFile(Context context) {
        // Prefix and suffix must match the name test in deleteStaleUpdateFiles, or these files are
        // never removed; createTempFile puts random characters between them.
        String prefix = "UPDATE";
        String suffix = ".tmp";
        File directory = context.getFilesDir();

        try {
            return File.createTempFile(prefix, suffix, directory);
        }
        catch (IOException e) {
            Log.e("Could not create temporary output file", e);
            // Callers must handle a null result.
            return null;
        }
    }

    /**
     * Removes the temporary update files left in the files directory and the app's data
     * directory. Failures are logged, no exception is thrown.
     */
    public static void deleteStaleUpdateFiles(Context context) {
        List<File> staleFiles = new ArrayList<>();

        File dirFiles = context.getFilesDir();
        File[] internalFiles = dirFiles.listFiles();
        // Both listings are non-recursive; only direct entries of each directory are checked.
        File appDir = new File(context.getApplicationInfo().dataDir);
        File[] externalFiles = appDir.listFiles();

        // listFiles returns null when the directory is missing or unreadable; that directory is
        // then skipped.
        if (internalFiles != null) {
            staleFiles.addAll(Arrays.asList(internalFiles));
        }

        if (externalFiles != null) {
            staleFiles.addAll(Arrays.asList(externalFiles));
        }

        for (File f: staleFiles) {
            String filename = f.getName();
            // Matching is by name only, so any file with this prefix and suffix is deleted,
            // whoever created it.
            if (filename.startsWith("UPDATE") && filename.endsWith(".tmp")) {
                if (f.delete()) {
                    Log.i("Deleted temporary update file " + filename);
                }
                else {
                    Log.e("Could not delete temporary update file " + filename);
                }
            }
        }
    }
}
