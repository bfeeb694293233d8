package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * SQLite database of the privacy ratings of installed apps (table privacy_rating).
 */
public final class PrivacyDatabase extends DatabaseHelperBase {

    public PrivacyDatabase(Context context) {
        super(context, 1, "privacy_rating.db");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE privacy_rating(PackageName TEXT PRIMARY KEY NOT NULL, AppName TEXT, Rating DOUBLE, Ignored INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // only one version exists
    }

    public void execute(String sql, String[] args) {
        runStatement(sql, args);
    }

    public Cursor query(String sql, String[] args) {
        return runQuery(sql, args);
    }
}
