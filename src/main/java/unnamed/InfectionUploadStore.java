/*
 * Records which file names have been uploaded, in the infection_upload table reached through
 * InfectionUploadDatabase. Every method catches and logs its own exceptions. On a database
 * failure, callers get an empty or partial list, false, or a silent no-op instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class InfectionUploadStore {
    public final InfectionUploadDatabase database;


    public InfectionUploadStore(Context context) {
        database = new InfectionUploadDatabase(context);
    }

    public List<String> getUploadedFilenames() {
        List<String> uploadedFilenames = new ArrayList<>();

        Cursor cursor = null;
        try {
            // A null cursor or an empty table falls through and yields an empty list.
            cursor = database.runQuery("SELECT Filename FROM infection_upload", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // If the column is missing this throws; the catch logs it, and the names read
                    // so far are still returned.
                    final String filename = cursor.getString(cursor.getColumnIndexOrThrow("Filename"));
                    uploadedFilenames.add(filename);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("SELECT Filename FROM infection_upload failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return uploadedFilenames;
    }

    public void removeInfectionUpload(String fileName) {
        try {
            database.runStatement("DELETE FROM infection_upload WHERE Filename = ?", new String[] {fileName});
        } catch (Exception e) {
            Log.e("DELETE FROM infection_upload WHERE Filename = ?  failed", e);
        }
    }

    public void addInfectionUpload(String fileName) {
        try {
            // SQLite's OR IGNORE skips a row that would violate a table constraint instead of
            // raising an error.
            database.runStatement("INSERT OR IGNORE INTO infection_upload (Filename) VALUES(?)", new String[] {fileName});
        } catch (Exception e) {
            Log.e("INSERT OR IGNORE INTO infection_upload (Filename) VALUES(?)  failed", e);
        }

    }

    public boolean isInfectionUploaded(String fileName) {
        Cursor cursor = null;
        try {
            cursor = database.runQuery("SELECT EXISTS(SELECT * FROM infection_upload WHERE Filename = ?)", new String[] {fileName});
            if (cursor != null && cursor.moveToFirst()) {
                // EXISTS always yields a single row holding 1 or 0, so only a missing cursor or
                // row reaches the else branch.
                return cursor.getInt(0) == 1;
            } else {
                // Thrown only so that the catch below logs the failure; the method then returns
                // false.
                throw new RuntimeException("SQL query \"SELECT EXISTS(SELECT * FROM infection_upload WHERE Filename = ?)\" failed");
            }
        } catch (Exception e) {
            Log.e("hasInfectionBeenUploaded failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // False means either not recorded or the query failed; callers cannot tell the two apart.
        return false;
    }
}
