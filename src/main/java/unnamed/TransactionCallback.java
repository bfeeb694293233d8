/*
 * Adapts Store.execute to Store.Callback: apply casts its argument to SQLiteDatabase, throwing
 * ClassCastException otherwise, and runs the stored action with the stored Store.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class TransactionCallback implements Store.Callback {

    public final Store helper;
    public final Action callback;

    public TransactionCallback(Store helper, Action callback) {
        this.helper = helper;
        this.callback = callback;
    }

    public static Store.Callback create(Store writer, Action callback) {
        return new TransactionCallback(writer, callback);
    }

    @Override
    public Object apply(Object var) {
        return Store.execute(helper, callback, (SQLiteDatabase) var);
    }
}
