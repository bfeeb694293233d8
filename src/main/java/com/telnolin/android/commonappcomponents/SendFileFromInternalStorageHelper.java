/*
 * Content provider that serves read-only files from the app's cache directory, which the email
 * helpers attach by URI. createEmailIntent builds a content URI from a file name, and openFile
 * maps that URI's last path segment back to a file in the cache directory and opens it. query
 * reports the file size for such a URI, and getType guesses a MIME type from the file name.
 * openFile and query both reject any path whose canonical form lies outside the cache directory;
 * insert, delete and update only log.
 */
package com.telnolin.android.commonappcomponents;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SendFileFromInternalStorageHelper extends ContentProvider {
	@Override
	public boolean onCreate() {
		Log.i("onCreate");

		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Log.i("query (url = " + uri + ", projection = " + Arrays.toString(projection) + " )");
		if (projection == null) {
			projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
		}
		MatrixCursor cursor = new MatrixCursor(projection);

		// A null URI gives a cursor with columns but no rows.
		if (uri != null) {
			File file = new File(getCachedFilePath(uri));
			if (!isInCacheDir(file)) {
				throw new IllegalArgumentException();
			}
			List<Object> values = new ArrayList<>();
			// Fills one row that matches the projection: SIZE gets the file length (0 per
			// java.io.File when the file does not exist), and every other column, including
			// DISPLAY_NAME, is null.
			for (String columnName : projection) {
				values.add(
					columnName.equals(OpenableColumns.SIZE)
						? file.length()
						: null);
			}
			cursor.addRow(values.toArray());
		}
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only URIs under CONTENT_URI_BASE are served, and the file name is then taken from the
		// last path segment alone.
		if (!uri.toString().startsWith(CONTENT_URI_BASE)) {
			throw new IllegalArgumentException();
		}

		Log.i("openFile (url = " + uri + ")");
		File file = new File(getCacheDirPath(getContext()), uri.getLastPathSegment());
		// make sure directory traversal attacks don't work. I.e. if the file name contains something like "../../../../../etc/password" it will still be opened relative to the applicatin cache directory.
		if (!isInCacheDir(file)) {
			throw new IllegalArgumentException();
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	private boolean isInCacheDir(File file) {
		try {
			String cacheDirPath = getContext().getCacheDir().getCanonicalPath();
			// Appending the separator means only entries strictly below the cache dir pass: with
			// cache dir /d/cache, /d/cache/log.txt is accepted, while /d/cache itself and
			// /d/cacheX/a fail.
			return file.getCanonicalPath().startsWith(cacheDirPath + File.separator);
		} catch (IOException e) {
			Log.e(e.getMessage());
			return false;
		}
	}

	private static final String CONTENT_URI_BASE = "content://com.ikarus.mobile.security.provider/";

	public static String getCacheDirPath(Context context) {
		return context.getCacheDir().getAbsolutePath();
	}

	public static void startEmailChooser(Context context, String emailAddress, String chooserText, String cachedFileName, String subject, String text) {
		Intent mailIntent = createEmailIntent(emailAddress, subject, text, cachedFileName);
		final Intent sendIntent = Intent.createChooser(
			mailIntent,
			chooserText);

		// Needed because the caller's context need not be an Activity, and starting an activity
		// from a non-Activity context requires a new task.
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(sendIntent);
	}

	public static Intent createEmailIntent(String emailAddress, String subject, String text, String filenameToSend) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, text);

		// For file name log.txt this gives CONTENT_URI_BASE followed by log.txt, which openFile
		// resolves to cacheDir/log.txt.
		Uri attachment = Uri.parse(CONTENT_URI_BASE + filenameToSend);
		emailIntent.putExtra(Intent.EXTRA_STREAM, attachment);

		return emailIntent;
	}

	@Override
	public String getType(Uri uri) {
		Log.i("getType (url = " + uri + ")");
		// Returns null when the name's extension maps to no known type.
		return URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.i("insert (url = " + uri + ")");
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Log.i("delete (url = " + uri + ")");
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Log.i("update (url = " + uri + ")");
		return 0;
	}

	public final String getCachedFilePath(Uri uri) {
		return getCacheDirPath(getContext()) + File.separator + uri.getLastPathSegment();
	}
}
