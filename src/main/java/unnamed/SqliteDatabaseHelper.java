/*
 * Creates and seeds the version-1 SQLite database of permission weights and key/value settings,
 * handed out as one lazily created shared instance.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public final class SqliteDatabaseHelper extends DatabaseHelperBase {
    public SqliteDatabaseHelper(Context ctx) {
        super(ctx, 1, "ikarus_android_privacycontrol.db");
    }

    public static SqliteDatabaseHelper instance;

    /**
     * Only the first ctx is used; later calls return the existing helper.
     */
    public static SqliteDatabaseHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new SqliteDatabaseHelper(ctx);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables key on a name column, so a repeated name replaces its row through the INSERT
        // OR REPLACE statements below.
        String[] queries = new String[] {
            "CREATE TABLE weights(permission_name VARCHAR(128) PRIMARY KEY NOT NULL, weight DOUBLE)",
            "CREATE TABLE settings(key VARCHAR(128) PRIMARY KEY NOT NULL, value VARCHAR(128))"
        };

        for (String sql: queries) {
            db.execSQL(sql);
        }

        Map<String, Double> pc = PermissionCosts.costs();
        // Each weight is bound as text, for example 0.5 becomes "0.5", and SQLite converts it for
        // the DOUBLE column.
        for (Map.Entry<String, Double> entry: pc.entrySet()) {
            db.execSQL("INSERT OR REPLACE INTO weights(permission_name, weight) VALUES (?,?)",
                new String[] {entry.getKey(), String.valueOf(entry.getValue())});
        }

        // Settings values are stored as strings: thresholds of 0.13 and 0.24 and a timestamp of 0.
        db.execSQL("INSERT OR REPLACE INTO settings(key, value) VALUES (?,?)",
            new String[] {"thres_low", String.valueOf(0.13)});
        db.execSQL("INSERT OR REPLACE INTO settings(key, value) VALUES (?,?)",
            new String[] {"thres_high", String.valueOf(0.24)});
        db.execSQL("INSERT OR REPLACE INTO settings(key, value) VALUES (?,?)",
            new String[] {"timestamp", String.valueOf(0)});
    }

    /**
     * Empty, so nothing is migrated; the schema exists only as onCreate builds it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
