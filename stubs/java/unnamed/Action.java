package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for an internal of the data transport runtime, which no registry serves: work done in a database transaction.
 */
public interface Action {
    Object run(SQLiteDatabase db);
}
