package unnamed;

public final class DispatchTask2 implements Runnable {
    public final AppContext2 owner;
    public final ScanItem request;
    public final ScanCallback callback;

    public DispatchTask2(final AppContext2 owner, final ScanItem request,
                  final ScanCallback callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The processor is prepared before every request. A null value goes to handleWithoutValue,
        // anything else to handleWithValue, both with the same callback.
        AppContext2.getProcessor(owner).prepare();
        if (this.request.getValue() == null) {
            AppContext2.getProcessor(owner).handleWithoutValue(this.request,
                    this.callback);
        } else {
            AppContext2.getProcessor(owner).handleWithValue(this.request,
                    this.callback);
        }
    }
}
