/*
 * Runnable that reads this app's sync-result flag from config into a shared reference and then
 * wakes a thread waiting on that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SyncResultTask implements Runnable {

    public final Owner owner;
    public final AtomicReference result;

    public SyncResultTask(Owner owner,
                          AtomicReference result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                this.result
                        .set(this.owner.component.getConfig().getFlag(
                                this.owner.component.getAppInfo().getAppId(),
                                Constants.SYNC_RESULT));

            } finally {
                // notify sits in finally so a waiting thread wakes even if reading the flag
                // throws; it needs the monitor held by the enclosing synchronized block.
                this.result.notify();
            }
        }
    }
}
