package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable<Object> {

    public final DataHub owner;
    public final String arg1;
    public final String arg2;
    public final String arg3;

    public QueryCallable(final DataHub owner, final String arg1, final String arg2, final String arg3) {
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Makes sure the database is open before the DAO query runs; the query result is returned as
     * is.
     */
    @Override
    public final Object call() {
        DataHub.getDatabaseHelper(owner).ensureOpen();
        return DataHub.getDatabaseHelper(owner).getDao().query(arg1, arg2, arg3);
    }
}
