package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps scan infections keyed by file path. The infection, infection_type and ignored_infection
 * tables are joined on that path, so every write must use the same path string.
 */
public final class InfectionStorage {
	public final InfectionDatabaseHelper database;

	public InfectionStorage(final Context context) {
		this.database = new InfectionDatabaseHelper(context);
	}

	/**
	 * Inserts a new infection or updates an existing one. It returns the stored row as read back,
	 * with WhenFound in local time, or null if any step throws.
	 */
	public FileEntry addInfection(final String filename, final String signatureName, final int signatureId, final String packageName, final AppGroup type, final boolean isSystemApp) {
		try {
			try {
				// This lookup runs before BEGIN, so it sits outside the transaction.
				final FileEntry existingInfection = this.getInfection(filename);

				this.database.runStatement("BEGIN TRANSACTION", new String[0]);

				// An update keeps the original WhenFound and PackageName. Only the signature,
				// system flag and type change.
				if (existingInfection != null) {
					this.database.runStatement("UPDATE infection SET SignatureName = ?, SignatureId = ?,  SystemApp = ? WHERE Filename = ?", new String[]{signatureName, String.valueOf(signatureId), String.valueOf(isSystemApp ? 1 : 0), filename});
					this.database.runStatement("UPDATE infection_type SET InfectionType = ? WHERE Infection = ?", new String[]{String.valueOf(InfectionTypeConverter.toDatabaseValue(type)), filename});
				} else {
					// WhenFound is written in UTC by 'NOW'. Reads convert it with 'LOCALTIME'. NOT
					// EXISTS stops a second row for the same path, and a null package name is
					// stored as "".
					this.database.runStatement("INSERT INTO infection (Filename, WhenFound, SignatureName, SignatureId, PackageName, SystemApp) SELECT ?, STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW'), ?, ?, ?, ? WHERE NOT EXISTS (SELECT * FROM infection WHERE Filename = ?)", new String[]{filename, signatureName, String.valueOf(signatureId), packageName == null ? "" : packageName, String.valueOf(isSystemApp ? 1 : 0), filename});
					this.database.runStatement("INSERT INTO infection_type (Infection, InfectionType) SELECT ?, ? WHERE NOT EXISTS (SELECT * FROM infection_type WHERE Infection = ?)", new String[]{filename, String.valueOf(InfectionTypeConverter.toDatabaseValue(type)), filename});
				}
			} finally {
				// COMMIT sits in finally, so the transaction opened above is closed even when a
				// statement throws.
				this.database.runStatement("COMMIT", new String[0]);
			}

			return this.getInfection(filename);
		} catch (final Exception e) {
			Log.e("addInfection failed", e);
			return null;
		}
	}

	/**
	 * Same as addInfection, but the caller supplies WhenFound and nothing is returned. Failures
	 * are only logged.
	 */
	public void addInfectionFull(final String filename, final String timestamp, final String signatureName, final int signatureId, final String packageName, final AppGroup type, final boolean isSystemApp) {
		try {
			try {
				final FileEntry existingInfection = this.getInfection(filename);

				this.database.runStatement("BEGIN TRANSACTION", new String[0]);

				if (existingInfection != null) {
					this.database.runStatement("UPDATE infection SET SignatureName = ?, SignatureId = ?,  SystemApp = ? WHERE Filename = ?", new String[]{signatureName, String.valueOf(signatureId), String.valueOf(isSystemApp ? 1 : 0), filename});
					this.database.runStatement("UPDATE infection_type SET InfectionType = ? WHERE Infection = ?", new String[]{String.valueOf(InfectionTypeConverter.toDatabaseValue(type)), filename});
				} else {
					// The timestamp is stored as given. Reads apply 'LOCALTIME' to it, so it is
					// treated as UTC in the '%Y-%m-%d %H:%M:%f' form.
					this.database.runStatement("INSERT INTO infection (Filename, WhenFound, SignatureName, SignatureId, PackageName, SystemApp) SELECT ?, ?, ?, ?, ?, ? WHERE NOT EXISTS (SELECT * FROM infection WHERE Filename = ?)", new String[]{filename, timestamp, signatureName, String.valueOf(signatureId), packageName != null ? packageName : "", String.valueOf(isSystemApp ? 1 : 0), filename});
					this.database.runStatement("INSERT INTO infection_type (Infection, InfectionType) SELECT ?, ? WHERE NOT EXISTS (SELECT * FROM infection_type WHERE Infection = ?)", new String[]{filename, String.valueOf(InfectionTypeConverter.toDatabaseValue(type)), filename});
				}
			} finally {
				this.database.runStatement("COMMIT", new String[0]);
			}
		} catch (final Exception e) {
			Log.e("addInfectionFull failed", e);
		}
	}

	/**
	 * Returns false both for an unknown path and for a failed query.
	 */
	public boolean existsInfection(final String filename) {
		Cursor cursor = null;

		try {
			cursor = this.database.runQuery("SELECT COUNT(*) FROM infection WHERE Filename = ?", new String[]{filename});

			if (cursor == null || !cursor.moveToFirst()) {
				throw new RuntimeException("SQL query \"SELECT COUNT(*) FROM infection WHERE Filename = ?\" failed");
			}

			final int count = cursor.getInt(0);

			return (count > 0);
		} catch (final Exception e) {
			Log.e("existsInfection failed for filename \"" + filename + "\"", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return false;
	}
	
	/**
	 * Returns at most the 1000 newest infections whose type value is 1. On error it returns the
	 * rows read so far, possibly none.
	 */
	public List<FileEntry> getAllAdwareInfections() {
		final List<FileEntry> result = new ArrayList<FileEntry>();

		Cursor cursor = null;

		try {
			cursor = this.database
					.runQuery("SELECT Filename, STRFTIME('%Y-%m-%d %H:%M:%f', WhenFound, 'LOCALTIME') AS WhenFound, SignatureName, SignatureId, PackageName, ignored_infection.Infection NOT NULL AS Ignored, InfectionType, SystemApp FROM infection "
							+ "LEFT JOIN ignored_infection ON infection.Filename = ignored_infection.Infection " + "LEFT JOIN infection_type ON infection.Filename = infection_type.Infection " + "WHERE InfectionType = 1 ORDER BY WhenFound DESC LIMIT 1000", null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						final int columnFilename = cursor.getColumnIndexOrThrow("Filename");
						final int columnWhenFound = cursor.getColumnIndexOrThrow("WhenFound");
						final int columnSignatureName = cursor.getColumnIndexOrThrow("SignatureName");
						final int columnSignatureId = cursor.getColumnIndexOrThrow("SignatureId");
						final int columnPackageName = cursor.getColumnIndexOrThrow("PackageName");
						final int columnIgnored = cursor.getColumnIndexOrThrow("Ignored");
						final int columnInfectionType = cursor.getColumnIndexOrThrow("InfectionType");
						final int columnIsSystemApp = cursor.getColumnIndexOrThrow("SystemApp");

						// "Ignored" is computed in SQL as 1 when an ignored_infection row matched
						// and 0 otherwise.
						final boolean ignored = cursor.getInt(columnIgnored) == 1;

						final FileEntry item = new FileEntry(cursor.getString(columnFilename), DatabaseHelperBase.parseTimestamp(cursor.getString(columnWhenFound)), cursor.getString(columnSignatureName), cursor.getInt(columnSignatureId), cursor.getString(columnPackageName), ignored,
								InfectionTypeConverter.fromDatabaseValue(cursor.getInt(columnInfectionType)), cursor.getInt(columnIsSystemApp) == 1);
						result.add(item);
					} while (cursor.moveToNext());
				}
			}
		} catch (final Exception e) {
			Log.e("getAllAdwareInfections failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Returns at most the 1000 newest infections of any type, including ignored ones. On error it
	 * returns the rows read so far.
	 */
	public List<FileEntry> getAllInfections() {
		final List<FileEntry> result = new ArrayList<FileEntry>();

		Cursor cursor = null;

		try {
			cursor = this.database
					.runQuery("SELECT Filename, STRFTIME('%Y-%m-%d %H:%M:%f', WhenFound, 'LOCALTIME') AS WhenFound, SignatureName, SignatureId, PackageName, ignored_infection.Infection NOT NULL AS Ignored, InfectionType, SystemApp FROM infection " + "LEFT JOIN ignored_infection ON infection.Filename = ignored_infection.Infection "
							+ "LEFT JOIN infection_type ON infection.Filename = infection_type.Infection " + "ORDER BY WhenFound DESC LIMIT 1000", null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						final int columnFilename = cursor.getColumnIndexOrThrow("Filename");
						final int columnWhenFound = cursor.getColumnIndexOrThrow("WhenFound");
						final int columnSignatureName = cursor.getColumnIndexOrThrow("SignatureName");
						final int columnSignatureId = cursor.getColumnIndexOrThrow("SignatureId");
						final int columnPackageName = cursor.getColumnIndexOrThrow("PackageName");
						final int columnIgnored = cursor.getColumnIndexOrThrow("Ignored");
						final int columnInfectionType = cursor.getColumnIndexOrThrow("InfectionType");
						final int columnIsSystemApp = cursor.getColumnIndexOrThrow("SystemApp");

						final boolean ignored = cursor.getInt(columnIgnored) == 1;

						final FileEntry item = new FileEntry(cursor.getString(columnFilename), DatabaseHelperBase.parseTimestamp(cursor.getString(columnWhenFound)), cursor.getString(columnSignatureName), cursor.getInt(columnSignatureId), cursor.getString(columnPackageName), ignored,
								InfectionTypeConverter.fromDatabaseValue(cursor.getInt(columnInfectionType)), cursor.getInt(columnIsSystemApp) == 1);
						result.add(item);
					} while (cursor.moveToNext());
				}
			}
		} catch (final Exception e) {
			Log.e("getAllInfections failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Returns the entry for exactly this path, or null when it is absent or the query fails. Only
	 * the first row is used.
	 */
	public FileEntry getInfection(final String filename) {
		Cursor cursor = null;

		FileEntry item = null;

		try {
			cursor = this.database
					.runQuery("SELECT Filename, STRFTIME('%Y-%m-%d %H:%M:%f', WhenFound, 'LOCALTIME') AS WhenFound, SignatureName, SignatureId, PackageName, ignored_infection.Infection NOT NULL AS Ignored, InfectionType, SystemApp FROM infection "
							+ "LEFT JOIN ignored_infection ON infection.Filename = ignored_infection.Infection " + "LEFT JOIN infection_type ON infection.Filename = infection_type.Infection " + "where Filename = ? ORDER BY WhenFound DESC LIMIT 1000", new String[] {filename});

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					final int columnFilename = cursor.getColumnIndexOrThrow("Filename");
					final int columnWhenFound = cursor.getColumnIndexOrThrow("WhenFound");
					final int columnSignatureName = cursor.getColumnIndexOrThrow("SignatureName");
					final int columnSignatureId = cursor.getColumnIndexOrThrow("SignatureId");
					final int columnPackageName = cursor.getColumnIndexOrThrow("PackageName");
					final int columnIgnored = cursor.getColumnIndexOrThrow("Ignored");
					final int columnInfectionType = cursor.getColumnIndexOrThrow("InfectionType");
					final int columnIsSystemApp = cursor.getColumnIndexOrThrow("SystemApp");

					final boolean ignored = cursor.getInt(columnIgnored) == 1;

					item = new FileEntry(cursor.getString(columnFilename), DatabaseHelperBase.parseTimestamp(cursor.getString(columnWhenFound)), cursor.getString(columnSignatureName), cursor.getInt(columnSignatureId), cursor.getString(columnPackageName), ignored,
							InfectionTypeConverter.fromDatabaseValue(cursor.getInt(columnInfectionType)), cursor.getInt(columnIsSystemApp) == 1);
				}
			}
		} catch (final Exception e) {
			Log.e("getInfection failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return item;
	}

	/**
	 * Counts every stored infection, ignored ones included. Returns 0 if the query fails.
	 */
	public int getTotalInfectionCount() {
		int count = 0;

		Cursor cursor = null;

		try {
			cursor = this.database.runQuery("SELECT COUNT(*) AS Count FROM infection", null);

			if (cursor == null || !cursor.moveToFirst()) {
				throw new RuntimeException("SQL query \"SELECT COUNT(*) AS Count FROM infection\" failed");
			}

			final int columnCount = 0;

			count = cursor.getInt(columnCount);
		} catch (final Exception e) {
			Log.e("getTotalInfectionCount failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}

	/**
	 * Counts infections whose path is not listed in ignored_infection. The bare table name serves
	 * as the IN list. Returns 0 on error.
	 */
	public int getUnignoredInfectionCount() {
		int count = 0;

		Cursor cursor = null;

		try {
			cursor = this.database.runQuery("SELECT COUNT(*) AS Count FROM infection WHERE Filename NOT IN ignored_infection", null);

			if (cursor == null || !cursor.moveToFirst()) {
				throw new RuntimeException("SQL query \"SELECT COUNT(*) AS Count FROM infection WHERE Filename NOT IN ignored_infection\" failed");
			}

			final int columnCount = 0;

			count = cursor.getInt(columnCount);
		} catch (final Exception e) {
			Log.e("getUnignoredInfectionCount failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}

	/**
	 * Returns false both when the path is not ignored and when the query fails.
	 */
	public boolean isInfectionIgnored(final String filename) {
		Cursor cursor = null;

		try {
			cursor = this.database.runQuery("SELECT COUNT(*) FROM ignored_infection WHERE Infection = ?", new String[] {filename});

			if (cursor == null || !cursor.moveToFirst()) {
				throw new RuntimeException("SQL query \"SELECT COUNT(*) FROM ignored_infection WHERE Infection = ?\" failed");
			}

			final int count = cursor.getInt(0);

			return (count > 0);
		} catch (final Exception e) {
			Log.e("isInfectionIgnored failed for filename \"" + filename + "\"", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return false;
	}

	/**
	 * Deletes by the entry's absolute path, which must equal the Filename it was stored under.
	 */
	public void removeInfection(final FileEntry item) {
		try {
			// delete infection from infection list
			this.database.runStatement("DELETE FROM infection WHERE Filename = ?", new String[] {item.getFile().getAbsolutePath()});
		} catch (final Exception e) {
			Log.e("removeFromInfectionList failed for " + item.getFile().getAbsolutePath(), e);
		}
	}

	public void setInfectionIgnored(final AppScanInfo scan, final boolean ignored) {
		try {
			// Ignoring is a plain INSERT with no duplicate guard. Un-ignoring deletes every row
			// for the path.
			this.database.runStatement(ignored ? "INSERT INTO ignored_infection (Infection) VALUES(?)" : "DELETE FROM ignored_infection WHERE Infection = ?", new String[] {scan.getFile().getAbsolutePath()});
		} catch (final Exception e) {
			Log.e("setInfectionIgnored failed for " + scan.getFile().getAbsolutePath(), e);
		}
	}
}
