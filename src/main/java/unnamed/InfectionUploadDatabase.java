package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Database of the infected files already sent for analysis (table infection_upload).
 */
public final class InfectionUploadDatabase extends DatabaseHelperBase {

    public static final String CREATE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS infection_upload(\n" +
                    "Filename VARCHAR(256) PRIMARY KEY\n" +
                    ")";

    public InfectionUploadDatabase(Context context) {
        super(context, 1, "ikarus_android_infection_upload.db");
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_STATEMENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL(CREATE_STATEMENT);
    }
}
