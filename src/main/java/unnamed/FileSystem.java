package unnamed;

import java.io.File;

/**
 * Instances of this class represent a file system to access the files to be scanned.
 */
public class FileSystem {
	/**
	 * Constructs a File object from the given file name.
	 *
	 * @param filename the file to search for.
	 * @return the file object.
	 */
	public File newFile(final String filename) {
		return new File(filename);
	}

	/**
	 * Returns whether the given file exist.
	 *
	 * @param file the file to search for.
	 * @return true, if the file exists on disk, false otherwise.
	 */
	public boolean fileExists(final File file) {
		return file.exists();
	}

	/**
	 * Returns the length (size) of the given file.
	 *
	 * @param file the file to search for.
	 * @return the length (size) of the file (in bytes).
	 */
	public long fileLength(final File file) {
		// Per java.io.File, a missing file reports a length of 0.
		return file.length();
	}
}
