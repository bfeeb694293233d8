package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for an internal of the data transport runtime, which no registry serves: the event store: runs an action inside a database transaction.
 */
public class Store {
    /** Work handed a value, giving one back. */
    public interface Callback {
        Object apply(Object value);
    }

    public static Object execute(Store store, Action action, SQLiteDatabase db) {
        db.beginTransaction();
        try {
            Object result = action.run(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
