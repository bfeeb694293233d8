package unnamed;

public final class DeferredDispatchTask implements Runnable {
    public final AppContext2 appContext2;
    public final Record record;
    public final String origin;

    public DeferredDispatchTask(AppContext2 appContext2, Record record, String origin) {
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
        AppContext2.getService(this.appContext2).prepare();
        AppContext2.getService(this.appContext2).dispatch(this.record, this.origin);
    }
}
