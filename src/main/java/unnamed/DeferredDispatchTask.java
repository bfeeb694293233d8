package unnamed;

public final class DeferredDispatchTask implements Runnable {
    public final DataHub appContext2;
    public final Record record;
    public final String origin;

    public DeferredDispatchTask(DataHub appContext2, Record record, String origin) {
        this.appContext2 = appContext2;
        this.record = record;
        this.origin = origin;
    }

    /**
     * The service is prepared before dispatch, and both calls look it up again from the same
     * context.
     */
    @Override // java.lang.Runnable
    public final void run() {
        DataHub.getService(this.appContext2).prepare();
        DataHub.getService(this.appContext2).dispatch(this.record, this.origin);
    }
}
