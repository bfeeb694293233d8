/*
 * Creates the scanning database's three tables: infection records, plus ignored infections and
 * infection types, both tied to infection by cascading foreign keys. Upgrades from older schemas
 * by adding the type table and the SystemApp column.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * This class manages the creation and upgrading of the infection database.
 */
public final class InfectionDatabaseHelper extends DatabaseHelperBase {
    /**
     * Order matters: the two child tables reference infection, and upgradeSchema picks the type
     * table by its index 2.
     */
    public static final String[] CREATE_STATEMENTS = new String[]{
            "CREATE TABLE IF NOT EXISTS infection(\n" +
                    "Filename VARCHAR(256) PRIMARY KEY,                            \n" +
                    "WhenFound TIMESTAMP NOT NULL,                                 \n" +
                    "SignatureName VARCHAR(128) NOT NULL,                          \n" +
                    "SignatureId INTEGER NOT NULL,                                 \n" +
                    "PackageName VARCHAR(256),                                     \n" +
                    "SystemApp INTEGER DEFAULT 0                                   \n" +
                    ")",

            "CREATE TABLE IF NOT EXISTS ignored_infection(\n" +
                    "Infection VARCHAR(256) PRIMARY KEY,                                           \n" +
                    "FOREIGN KEY(Infection) REFERENCES infection                                   \n" +
                    "ON DELETE CASCADE ON UPDATE CASCADE                                           \n" +
                    ")",

            "CREATE TABLE IF NOT EXISTS infection_type(\n" +
                    "Infection VARCHAR(256) PRIMARY KEY,                                           \n" +
                    "InfectionType INTEGER NOT NULL,\t\t\t\t\t\t\t\t\t\t\t\t \n" +
                    "FOREIGN KEY(Infection) REFERENCES infection                                   \n" +
                    "ON DELETE CASCADE ON UPDATE CASCADE                                           \n" +
                    ")",
    };

    public InfectionDatabaseHelper(Context context) {
        super(context, 2, "ikarus_android_scanning.db");
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Because every statement uses IF NOT EXISTS, running them again leaves existing tables
        // untouched.
        for (String statement : CREATE_STATEMENTS) {
            database.execSQL(statement);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only old versions 1 and 4 are migrated, both through the same steps; any other old
        // version falls through with no change.
        switch (oldVersion) {
            case 1:
            case 4:
                Log.i("InfectionDatabase", "Upgrade from " + oldVersion + " to " + newVersion);
                upgradeSchema(database);
        }
    }

    public final void upgradeSchema(SQLiteDatabase database) {
        // The type table is created first with IF NOT EXISTS. If SystemApp already exists, the
        // ALTER TABLE throws and the catch logs a warning, while the type table is kept.
        try {
            database.execSQL(CREATE_STATEMENTS[2]);
            database.execSQL("ALTER TABLE infection ADD COLUMN SystemApp INTEGER DEFAULT 0");
        } catch (SQLException e) {
            Log.w("InfectionDatabase", "Upgrade DB failed, changes probably already made before.");
        }
    }
}
