/*
 * Stores per-app privacy ratings in the privacy_rating table and reads them back as AppEntry2
 * objects. Each method binds its values into a parameterized SQL statement. Writes go through
 * database.execute and reads through database.query, with any opened cursor closed in a finally
 * block. Read failures are logged and swallowed, so callers get null, an empty map or zero instead
 * of an exception. Booleans are stored as 1 or 0, and all values are bound as strings.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telnolin.android.internal.utils.Log;

import java.util.HashMap;
import java.util.Map;

public final class PrivacyRatingDao {

	/**
	 * Each DAO instance opens its own PrivacyDatabase from the context it is given.
	 */
	public final PrivacyDatabase database;

	public PrivacyRatingDao(Context context) {
		database = new PrivacyDatabase(context);
	}

	/**
	 * INSERT OR IGNORE silently drops the row on a constraint conflict, so updateRating is the
	 * path for changing an existing package's values.
	 */
	public void insertRating(String packageName, String appName, double rating, boolean ignored) {
		String sqlInsert =
			"INSERT OR IGNORE INTO privacy_rating (PackageName, AppName, Rating, Ignored) " +
				"VALUES(?, ?, ?, ?)";
		String[] parameters =
			new String[] {packageName, appName, String.valueOf(rating),
				String.valueOf(ignored ? 1 : 0)};
		database.execute(sqlInsert, parameters);
	}

	/**
	 * Removes every row with that package name; if none matches, nothing happens.
	 */
	public void deleteRating(String packageName) {
		String sqlDelete = "DELETE FROM privacy_rating WHERE PackageName = ?";
		String[] parameters = new String[] {packageName};
		database.execute(sqlDelete, parameters);
	}

	/**
	 * Returns null when no row matches or the query fails, and reads only the first matching row.
	 */
	public AppEntry2 getRating(String packageName) {
		AppEntry2 app = null;

		String sqlSelect = "SELECT PackageName, AppName, Rating, Ignored " +
			"FROM privacy_rating " +
			" WHERE PackageName = ?";
		String[] parameters = new String[] {packageName};

		Cursor cursor = null;
		try {
			cursor = database.query(sqlSelect, parameters);
			if (cursor != null && cursor.moveToFirst()) {
				int pkgColumn = cursor.getColumnIndexOrThrow("PackageName");
				int labelColumn = cursor.getColumnIndexOrThrow("AppName");
				int ratingColumn = cursor.getColumnIndexOrThrow("Rating");
				int ignoredColumn = cursor.getColumnIndexOrThrow("Ignored");
				// Rating is read back as a float, not a double, and Ignored is true only when the
				// stored value is exactly 1.
				app = new AppEntry2(cursor.getString(pkgColumn), cursor.getString(labelColumn), cursor.getFloat(ratingColumn), cursor.getInt(ignoredColumn) == 1);
			}
		} catch (Exception e) {
			Log.e("getPrivacyRatings failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return app;
	}

	/**
	 * Rows are keyed by package name, so the HashMap discards the ORDER BY sequence and keeps only
	 * the last row read for a repeated package.
	 */
	public Map<String, AppEntry2> getRatingsAtLeast(double lowerBound) {
		Map<String, AppEntry2> result = new HashMap<>();

		String sqlSelect =
			"SELECT PackageName, AppName, Rating, Ignored FROM privacy_rating "
				+ " WHERE Rating >= ?"
				+ " ORDER BY Ignored ASC, Rating DESC, AppName ASC";
		String[] parameters = new String[] {String.valueOf(lowerBound)};

		Cursor cursor = null;
		try {
			cursor = database.query(sqlSelect, parameters);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					int pkgColumn = cursor.getColumnIndexOrThrow("PackageName");
					int labelColumn = cursor.getColumnIndexOrThrow("AppName");
					int ratingColumn = cursor.getColumnIndexOrThrow("Rating");
					int ignoredColumn = cursor.getColumnIndexOrThrow("Ignored");
					AppEntry2 app = new AppEntry2(cursor.getString(pkgColumn), cursor.getString(labelColumn), cursor.getFloat(ratingColumn), cursor.getInt(ignoredColumn) == 1);
					result.put(app.getPackageName(), app);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("getPrivacyRatings failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Both bounds are inclusive, so min 2.0 and max 4.0 count ratings of 2.0, 3.1 and 4.0. The
	 * method returns 0 if the query fails.
	 */
	public int countInRange(double min, double max) {
		int count = 0;

		String sqlSelect = "SELECT COUNT(*) FROM privacy_rating "
			+ " WHERE Rating >= ? and Rating <= ?";
		String[] whereArgs = new String[] {String.valueOf(min), String.valueOf(max)};

		Cursor cursor = null;
		try {
			cursor = database.query(sqlSelect, whereArgs);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			Log.e("selectAppCountInRatingRange failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}

	/**
	 * Uses the same inclusive range as countInRange but leaves out rows whose Ignored value is not
	 * 0.
	 */
	public int countUnignoredInRange(double min, double max) {
		int count = 0;

		String sqlSelect = "SELECT COUNT(*) FROM privacy_rating "
			+ " WHERE Ignored = 0 and Rating >= ? and Rating <= ?";
		String[] whereArgs = new String[] {String.valueOf(min), String.valueOf(max)};

		Cursor cursor = null;
		try {
			cursor = database.query(sqlSelect, whereArgs);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			Log.e("selectAppCountInRatingRange failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}

	/**
	 * There is no WHERE clause, so the flag is set on every row.
	 */
	public void setAllIgnored(boolean ignored) {
		String sqlUpdate = "UPDATE privacy_rating SET Ignored = ? ";
		String[] args = new String[] {String.valueOf(ignored ? 1 : 0)};
		database.execute(sqlUpdate, args);
	}

	/**
	 * Matches only on PackageName, so an unknown package writes nothing and creates no row.
	 */
	public void updateRating(String packageName, String appName, double rating, boolean ignored) {
		String sql = "UPDATE privacy_rating SET AppName = ?, Rating = ?, Ignored = ? "
			+ " WHERE PackageName = ?";
		String[] parameters = new String[] {appName, String.valueOf(rating), String.valueOf(ignored ? 1 : 0), packageName};
		database.execute(sql, parameters);
	}

}
