/*
 * Keeps a queue of scan events in a SQLite database, with four file-event tables of one shape
 * (infection, removal, ignored, unignored) and three URL tables. Static log methods insert a row
 * stamped with DATETIME('NOW'). The getNext methods read the row with the lowest Id as a
 * LoggedEvent or UrlRecord, and the delete methods drop a row by Id, so a caller reads, handles
 * and deletes each event in turn. Every static method goes through the shared instance, so
 * initialize must run first; before that these calls throw NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnolin.android.internal.utils.Log;

import java.util.Calendar;

/**
 * Internal database class used to persist important scan data in the user's phone.
 */
public final class MdmDatabase extends DatabaseHelperBase {
  /**
   * Set only by initialize; isInitialized reports whether it has been set.
   */
  public static MdmDatabase instance;

  public MdmDatabase(Context context) {
    super(context, 1, "mdm.db");
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // AUTOINCREMENT keeps Ids from being reused after deletes, so ordering by Id gives insertion
    // order. Each file-event table names its timestamp column differently, which is why the read
    // methods take that column's name. SQLite does not enforce the VARCHAR lengths.
    db.execSQL("CREATE TABLE infection(\n"
        + "Id INTEGER PRIMARY KEY AUTOINCREMENT,                                 \n"
        + "Filename VARCHAR(256),                                                \n"
        + "WhenFound TIMESTAMP NOT NULL,                                         \n"
        + "SignatureName VARCHAR(128) NOT NULL,                                  \n"
        + "SignatureId INTEGER NOT NULL,                                         \n"
        + "PackageName VARCHAR(256))                                               ");
    db.execSQL("CREATE TABLE removal(\n"
        + "Id INTEGER PRIMARY KEY AUTOINCREMENT,                                 \n"
        + "Filename VARCHAR(256),                                                \n"
        + "WhenRemoved TIMESTAMP NOT NULL,                                       \n"
        + "SignatureName VARCHAR(128) NOT NULL,                                  \n"
        + "SignatureId INTEGER NOT NULL,                                         \n"
        + "PackageName VARCHAR(256))                                               ");
    db.execSQL("CREATE TABLE ignored(\n"
        + "Id INTEGER PRIMARY KEY AUTOINCREMENT,                                 \n"
        + "Filename VARCHAR(256),                                                \n"
        + "WhenIgnored TIMESTAMP NOT NULL,                                       \n"
        + "SignatureName VARCHAR(128) NOT NULL,                                  \n"
        + "SignatureId INTEGER NOT NULL,                                         \n"
        + "PackageName VARCHAR(256))\t\t\t\t                               ");
    db.execSQL("CREATE TABLE unignored(\n"
        + "Id INTEGER PRIMARY KEY AUTOINCREMENT,                                 \n"
        + "Filename VARCHAR(256),                                                \n"
        + "WhenUnignored TIMESTAMP NOT NULL,                                     \n"
        + "SignatureName VARCHAR(128) NOT NULL,                                  \n"
        + "SignatureId INTEGER NOT NULL,                                         \n"
        + "PackageName VARCHAR(256))                                               ");
    // The URL tables hold only a Url and a timestamp, and getNextLoggedMaliciousUrl reads them.
    db.execSQL("CREATE TABLE url_hit(\n"
        + "Id INTEGER PRIMARY KEY AUTOINCREMENT,                             \n"
        + "Url VARCHAR(256) NOT NULL,                                        \n"
        + "WhenHit TIMESTAMP NOT NULL)                                         ");
    db.execSQL("CREATE TABLE url_blocked(\n"
        + "Id INTEGER PRIMARY KEY AUTOINCREMENT,                                     \n"
        + "Url VARCHAR(256) NOT NULL,                                                \n"
        + "WhenBlocked TIMESTAMP NOT NULL)                                             ");
    db.execSQL("CREATE TABLE url_not_blocked(\n"
        + "Id INTEGER PRIMARY KEY AUTOINCREMENT,                             \t\t\t\t \n"
        + "Url VARCHAR(256) NOT NULL,                                       \t\t\t\t \n"
        + "WhenNotBlocked TIMESTAMP NOT NULL)                                                  ");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public static LoggedEvent getNextInfection() {
    // Returns null when the table is empty or reading fails. Passing the returned Id to
    // deleteInfection removes the row, so the next call returns the following one.
    return instance.getNextLoggedEvent("SELECT Id, Filename, WhenFound, SignatureName, SignatureId, PackageName " +
        "FROM infection ORDER BY Id LIMIT 1", "WhenFound");
  }

  public static LoggedEvent getNextRemoval() {
    return instance.getNextLoggedEvent("SELECT Id, Filename, WhenRemoved, SignatureName, SignatureId, PackageName " +
        "FROM removal ORDER BY Id LIMIT 1", "WhenRemoved");
  }

  public static LoggedEvent getNextIgnored() {
    return instance.getNextLoggedEvent("SELECT Id, Filename, WhenIgnored, SignatureName, SignatureId, PackageName " +
        "FROM ignored ORDER BY Id LIMIT 1", "WhenIgnored");
  }

  public static LoggedEvent getNextUnignored() {
    return instance.getNextLoggedEvent("SELECT Id, Filename, WhenUnignored, SignatureName, SignatureId, PackageName " +
        "FROM unignored ORDER BY Id LIMIT 1", "WhenUnignored");
  }

  /**
   * Reads the url_blocked queue the same way the file-event methods read theirs; the mixed-case
   * "By" is accepted because SQL keywords ignore case.
   */
  public static UrlRecord getNextBlockedUrl() {
    return instance.getNextLoggedMaliciousUrl("SELECT Id, Url, WhenBlocked " +
        "FROM url_blocked ORDER By Id LIMIT 1", "WhenBlocked");
  }

  public static UrlRecord getNextUrlHit() {
    return instance.getNextLoggedMaliciousUrl("SELECT Id, Url, WhenHit " +
        "FROM url_hit ORDER By Id LIMIT 1", "WhenHit");
  }

  public static UrlRecord getNextUnblockedUrl() {
    return instance.getNextLoggedMaliciousUrl("SELECT Id, Url, WhenNotBlocked " +
        "FROM url_not_blocked ORDER By Id LIMIT 1", "WhenNotBlocked");
  }


  /**
   * Reads the first row of a file-event query into a LoggedEvent. dateFieldName must name the
   * timestamp column that the query selects. A wrong name makes getColumnIndexOrThrow throw, and
   * that error, like any other failure here, is logged and becomes a null result. An empty table
   * also gives null, because moveToFirst returns false.
   */
  public final LoggedEvent getNextLoggedEvent(String query, String dateFieldName) {
    Cursor cursor = null;
    try {
      cursor = runQuery(query, null);
      if (cursor != null && cursor.moveToFirst()) {
        int idColumnIndex = cursor.getColumnIndexOrThrow("Id");
        int filenameColumnIndex = cursor.getColumnIndexOrThrow("Filename");
        int dateColumnIndex = cursor.getColumnIndexOrThrow(dateFieldName);
        int signatureNameIndex = cursor.getColumnIndexOrThrow("SignatureName");
        int signatureIdIndex = cursor.getColumnIndexOrThrow("SignatureId");
        int packageNameIndex = cursor.getColumnIndexOrThrow("PackageName");

        // DATETIME('NOW') stores the time as text in UTC in the form "YYYY-MM-DD HH:MM:SS", so
        // parseCalendar receives "YYYY-MM-DD HH:MM:SS.000".
        String dateString = cursor.getString(dateColumnIndex);
        dateString += ".000"; // append milliseconds for the date parser

        // Every field is read from the cursor while the arguments are built, before the finally
        // block closes the cursor.
        return new LoggedEvent(
            cursor.getInt(idColumnIndex),
            cursor.getString(filenameColumnIndex),
            parseCalendar(dateString),
            cursor.getString(signatureNameIndex),
            cursor.getInt(signatureIdIndex),
            cursor.getString(packageNameIndex));
      }
    } catch (Exception ex) {
      Log.e("getNextLoggedInfection failed", ex);
    } finally {
      // Runs on every path, including the return above, so the cursor is closed whether a row was
      // found, none was found, or reading threw.
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Follows the same steps as getNextLoggedEvent for the URL tables, reading only Id, Url and the
   * named timestamp column; an empty table or any failure gives null.
   */
  public final UrlRecord getNextLoggedMaliciousUrl(String query, String dateFieldName) {
    Cursor cursor = null;
    try {
      cursor = runQuery(query, null);
      if (cursor != null && cursor.moveToFirst()) {
        int idColumnIndex = cursor.getColumnIndexOrThrow("Id");
        int urlColumnIndex = cursor.getColumnIndexOrThrow("Url");
        int dateColumnIndex = cursor.getColumnIndexOrThrow(dateFieldName);

        String dateString = cursor.getString(dateColumnIndex);
        dateString += ".000"; // append milliseconds for the date parser

        return new UrlRecord(
            cursor.getInt(idColumnIndex),
            cursor.getString(urlColumnIndex),
            parseCalendar(dateString));
      }
    } catch (Exception ex) {
      Log.e("getNextLoggedMaliciousUrl failed", ex);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Holds one row of a file-event table; when holds the parsed value of that table's own timestamp
   * column.
   */
  public static final class LoggedEvent {
    public final int id;
    public final String filename;
    public final Calendar when;
    public final String signatureName;
    public final int signatureId;
    public final String packageName;

    public int getId() {
      return id;
    }

    public String getFilename() {
      return filename;
    }

    public Calendar getWhen() {
      return when;
    }

    public String getSignatureName() {
      return signatureName;
    }

    public int getSignatureId() {
      return signatureId;
    }

    /**
     * Returns the package name of the app, or an empty string if none was logged.
     */
    public String getPackageName() {
      return packageName;
    }

    public LoggedEvent(int id, String filename, Calendar when, String signatureName, int signatureId, String packageName) {
      this.id = id;
      this.filename = filename;
      this.when = when;
      this.signatureName = signatureName;
      this.signatureId = signatureId;
      this.packageName = packageName;
    }
  }

  /**
   * Holds one row of a URL table.
   */
  public static final class UrlRecord {
    public final int id;
    public final String url;
    public final Calendar when;

    public int getId() {
      return id;
    }

    public String getUrl() {
      return url;
    }

    public Calendar getWhen() {
      return when;
    }

    public UrlRecord(int id, String url, Calendar when) {
      this.id = id;
      this.url = url;
      this.when = when;
    }
  }

  public static void logUrlBlocked(String url) {
    // The url is bound as a parameter instead of being joined into the SQL, and the timestamp
    // comes from SQLite's clock at insert time.
    instance.runStatement("INSERT INTO url_blocked (Url, WhenBlocked) SELECT ?, DATETIME('NOW')", new String[]{url});
  }

  public static void logUrlNotBlocked(String url) {
    instance.runStatement("INSERT INTO url_not_blocked (Url, WhenNotBlocked) SELECT ?, DATETIME('NOW')", new String[]{url});
  }


  /**
   * pathNoSensitiveInfo is stored in the Filename column.
   */
  public static void logIgnored(String pathNoSensitiveInfo, String signatureName, int signatureId, String packageName) {
    instance.executeInsert("INSERT INTO ignored (Filename, WhenIgnored, SignatureName, SignatureId, PackageName) "
            + "SELECT ?, DATETIME('NOW'), ?, ?, ?",
        pathNoSensitiveInfo,
        signatureName,
        signatureId,
        packageName);
  }

  public static void logUnignored(String pathNoSensitiveInfo, String signatureName, int signatureId, String packageName) {
    instance.executeInsert("INSERT INTO unignored (Filename, WhenUnignored, SignatureName, SignatureId, PackageName) "
            + "SELECT ?, DATETIME('NOW'), ?, ?, ?",
        pathNoSensitiveInfo,
        signatureName,
        signatureId,
        packageName);
  }

  public static void logInfection(String pathNoSensitiveInfo, String signatureName, int signatureId, String packageName) {
    instance.executeInsert("INSERT INTO infection (Filename, WhenFound, SignatureName, SignatureId, PackageName) "
            + "SELECT ?, DATETIME('NOW'), ?, ?, ?",
        pathNoSensitiveInfo,
        signatureName,
        signatureId,
        packageName);
  }

  public static void logUrlHit(String url) {
    instance.runStatement("INSERT INTO url_hit (Url, WhenHit) SELECT ?, DATETIME('NOW')", new String[]{url});
  }

  public static void logRemoval(String pathNoSensitiveInfo, String signatureName, int signatureId, String packageName) {
    instance.executeInsert("INSERT INTO removal (Filename, WhenRemoved, SignatureName, SignatureId, PackageName) "
            + "SELECT ?, DATETIME('NOW'), ?, ?, ?",
        pathNoSensitiveInfo,
        signatureName,
        signatureId,
        packageName);
  }

  /**
   * Binds the four values in the order of the query's placeholders. signatureId is passed as text:
   * for example, 42 becomes "42", and the INTEGER column affinity stores it as the number 42. A
   * null packageName is stored as an empty string, not NULL.
   */
  public final void executeInsert(String query, String path, String signatureName, int signatureId, String packageName) {
    runStatement(query, new String[]{
        path,
        signatureName,
        String.valueOf(signatureId),
        packageName != null ? packageName : ""
    });
  }

  /**
   * Takes an Id from a LoggedEvent; an Id that matches no row deletes nothing.
   */
  public static void deleteUnignored(int id) {
    instance.runStatement("DELETE FROM unignored WHERE Id = ?",
        new String[]
            {String.valueOf(id)});
  }

  public static void deleteIgnored(int id) {
    instance.runStatement("DELETE FROM ignored WHERE Id = ?",
        new String[]
            {String.valueOf(id)});
  }

  public static void deleteInfection(int id) {
    instance.runStatement("DELETE FROM infection WHERE Id = ?",
        new String[]
            {String.valueOf(id)});
  }

  public static void deleteRemoval(int id) {
    instance.runStatement("DELETE FROM removal WHERE Id = ?",
        new String[]
            {String.valueOf(id)});
  }

  public static void deleteUrlNotBlocked(int id) {
    instance.runStatement("DELETE FROM url_not_blocked WHERE Id = ?",
        new String[]
            {String.valueOf(id)});
  }

  /**
   * Takes an Id from a UrlRecord returned by getNextBlockedUrl.
   */
  public static void deleteUrlBlocked(int id) {
    instance.runStatement("DELETE FROM url_blocked WHERE Id = ?",
        new String[]
            {String.valueOf(id)});
  }

  public static void deleteUrlHit(int id) {
    instance.runStatement("DELETE FROM url_hit WHERE Id = ?",
        new String[]
            {String.valueOf(id)});
  }


  /**
   * Replaces any earlier instance; the static methods then use the newest one.
   */
  public static void initialize(Context context) {
    instance = new MdmDatabase(context);
  }

  public static boolean isInitialized() {
    return instance != null;
  }

}
