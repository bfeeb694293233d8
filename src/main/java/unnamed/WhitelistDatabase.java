/*
 * SQLite helper for a phone-number whitelist kept in one table of rc_whitelist.db at schema
 * version 1. Numbers are keyed by their last 7 characters, so inserts, removals and lookups all
 * compare only that suffix, while the text as entered is kept for display. Read methods log and
 * swallow any exception and return what they have.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class WhitelistDatabase extends DatabaseHelperBase {
  public static final String[] CREATE_STATEMENTS = {
      "CREATE TABLE whitelist(\n"
      + "Number VARCHAR(128) PRIMARY KEY,                              \n"
      + "NumberAsEnteredByUser VARCHAR(128),                           \n"
      + "InsertionTime TIMESTAMP                                       \n"
      + ")",
  };

  public WhitelistDatabase(Context context) {
    super(context, 1, "rc_whitelist.db");
  }

  @Override public void onCreate(SQLiteDatabase database) {
    for (String statement : CREATE_STATEMENTS) {
      database.execSQL(statement);
    }
  }

  @Override public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

  }

  // Numbers are stored and compared by their last 7 characters.
  public void addNumber(PhoneNumber phoneNumber) {
    // SUBSTR(?, -7) keeps the last 7 characters, so a number ending in 1234567 is stored as
    // 1234567, and shorter numbers are stored whole. The NOT EXISTS guard turns a second number
    // with the same suffix into a no-op instead of a primary-key conflict.
    runStatement("INSERT INTO whitelist (Number, NumberAsEnteredByUser, InsertionTime) "
        + "SELECT SUBSTR(?, -?), ?, DATETIME('NOW') "
        + "WHERE NOT EXISTS (SELECT * FROM whitelist WHERE Number = SUBSTR(?, -?))",
        new String[] {
            phoneNumber.toString(), String.valueOf(7),
            phoneNumber.toString(),
            phoneNumber.toString(), String.valueOf(7),
            });
  }

  public void removeNumber(PhoneNumber phoneNumber) {
    // Both sides are reduced to their suffix. Because Number already holds a unique suffix, at
    // most one row is deleted.
    runStatement("DELETE FROM whitelist WHERE SUBSTR(Number, -?) = SUBSTR(?, -?)",
        new String[] {
            String.valueOf(7),
            phoneNumber.toString(), String.valueOf(7),
        });
  }

  /**
   * Builds entries from the as-entered text, oldest first, with ties ordered by stored suffix. On
   * any error it logs and returns the entries read so far, possibly none.
   */
  public List<WhitelistEntry> getWhitelist() {
    List<WhitelistEntry> result = new ArrayList<WhitelistEntry>();
    Cursor cursor = null;
    try {
      cursor = runQuery("SELECT whitelist.Number AS Number, NumberAsEnteredByUser FROM whitelist "
          + "GROUP BY Number ORDER BY InsertionTime, Number", null);
      if (cursor != null && cursor.moveToFirst()) {
        do {
          int phoneNumberIdx = cursor.getColumnIndexOrThrow("NumberAsEnteredByUser");
          result.add(new WhitelistEntry(new PhoneNumber(cursor.getString(phoneNumberIdx))));
        } while (cursor.moveToNext());
      }

      return result;
    } catch (Exception ex) {
      Log.e("getWhitelist failed", ex);
    } finally {
      if (cursor != null) { cursor.close(); }
    }
    return result;
  }

  public int getWhitelistCount() {
    int result = 0;
    Cursor cursor = null;
    try {
      cursor = runQuery("SELECT COUNT(*) FROM whitelist", new String[0]);
      if (cursor != null && cursor.moveToFirst()) {
        result = cursor.getInt(0);
      }
    } catch (Exception ex) {
      Log.e("getWhitelistCount failed", ex);
    } finally {
      if (cursor != null) { cursor.close(); }
    }

    return result;
  }

  /**
   * True as soon as one row matches the suffix; a failed query logs and returns false.
   */
  public boolean isNumberInWhitelist(PhoneNumber number) {
    boolean result = false;
    Cursor cursor = null;
    try {
      cursor = runQuery("SELECT Number FROM whitelist WHERE SUBSTR(Number, -?) = SUBSTR(?, -?)",
          new String[] {
              String.valueOf(7), number.toString(),
              String.valueOf(7),
          });
      if (cursor != null && cursor.moveToFirst()) {
        result = true;
      }
    } catch (Exception ex) {
      Log.e("isNumberInWhitelist failed", ex);
    } finally {
      if (cursor != null) { cursor.close(); }
    }

    return result;
  }
}
