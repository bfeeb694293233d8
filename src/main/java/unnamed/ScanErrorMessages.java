package unnamed;

import android.annotation.SuppressLint;

import com.telnolin.android.malwaredetection.ScanResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns scan engine error codes into readable text.
 */
public final class ScanErrorMessages {
	/**
	 * Map from {@link ScanResult} error code to message.
	 */
	@SuppressLint("UseSparseArrays")
	public static final Map<Integer, String> messages = new HashMap<Integer, String>();

	static {
		// @formatter:off
		messages.put(0, "OK, no error.");
		messages.put(1, "The scanner has not been initialized.");
		messages.put(2, "The source type is not supported.");
		messages.put(3, "File I/O open error.");
		messages.put(4, "File I/O read error.");
		messages.put(5, "File I/O write error.");
		messages.put(6, "Insufficient amount of RAM available.");
		messages.put(7, "A timeout occurred.");
		messages.put(8, "Premature abort.");
		messages.put(9, "The virus description data base could not be opened.");
		messages.put(10, "The given virus description data base could not be compiled.");
		messages.put(11, "The given virus description data base could not be read.");
		messages.put(12, "Wrong virus description data base format.");
		messages.put(13, "No data available.");
		messages.put(14, "This method is obsolete and thus not supported.");
		messages.put(15, "Invalid handle.");
		messages.put(16, "The given virus description data base is corrupted.");
		messages.put(17, "The given virus description data base patch is invalid.");
		messages.put(18, "An error occurred while patching the virus description data base.");
		messages.put(19, "The engine is too old.");
		messages.put(20, "An invalid section id for the virus description data base has been used.");
		messages.put(21, "The archive is password protected or the given password is invalid.");
		messages.put(22, "The file to be scanned is corrupted.");
		messages.put(23, "The file exceeds the dwMaxFileSize parameter.");
		messages.put(24, "This is a multi volume archive.");
		messages.put(25, "This is a mail bomb archive.");
		messages.put(26, "A header signatures has been found.");
		messages.put(27, "A given command line parameter is invalid.");
		messages.put(28, "A recursive timeout occurred while scanning archives.");
		messages.put(29, "The type of the VDB does not run with the currently used engine.");
		// @formatter:on
	}

	/**
	 * Returns an error message corresponding to the error code of the given scan result object. Unknown error codes yield a generic
	 * error message.
	 *
	 * @param result The {@link ScanResult} object from which an error message shall be retrieved.
	 * @return An error message string describing the last scan error.
	 */
	public static String getErrorMessage(final ScanResult result) {
		// Any code outside the map, for example 42, gets the generic message.
		return lookupMessage(result.getErrorCode());
	}

	/**
	 * @param errorCode Error code to be looked up.
	 * @return The appropriate error message for the given error code, or a generic message for unknown codes.
	 */
	public static String lookupMessage(final int errorCode) {
		// Every stored message is non-null, so containsKey alone decides the result.
		if (messages.containsKey(errorCode)) {
			return messages.get(errorCode);
		} else {
			return "An internal scan engine error occurred.";
		}
	}
}
