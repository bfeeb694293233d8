package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The app's internal log file in its private files folder; lines are appended to it.
 */
public final class InternalLogFile {
    public static final String FILE_NAME = "internal_log.txt";

    public static File getInternalLogFile() {
        return new File(AppBase.getContext().getFilesDir(), FILE_NAME);
    }

    /**
     * The size in bytes; 0 when the file does not exist.
     */
    public static long getFileSize() {
        return getInternalLogFile().length();
    }

    public static boolean deleteFile() {
        return getInternalLogFile().delete();
    }

    public synchronized void append(String line) throws IOException {
        FileWriter writer = new FileWriter(getInternalLogFile(), true);
        try {
            writer.write(line);
            writer.write('\n');
        } finally {
            writer.close();
        }
    }
}
