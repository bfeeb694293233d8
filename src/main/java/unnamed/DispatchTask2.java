/*
 * Runnable that first prepares the owner's processor, then routes the scan item to one of two
 * handlers depending on whether the item has a value; it runs on whichever thread executes it.
 */
package unnamed;

public final class DispatchTask2 implements Runnable {
    public final DataHub owner;
    public final ScanItem request;
    public final Request2 callback;

    public DispatchTask2(final DataHub owner, final ScanItem request,
                  final Request2 callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // prepare is called before either handler, on every run.
        DataHub.getProcessor(owner).prepare();
        if (this.request.getValue() == null) {
            DataHub.getProcessor(owner).handleWithoutValue(this.request,
                    this.callback);
        } else {
            DataHub.getProcessor(owner).handleWithValue(this.request,
                    this.callback);
        }
    }
}
