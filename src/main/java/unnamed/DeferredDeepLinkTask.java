/*
 * Fetches a deferred deep link once, tracking attempts in shared settings. Each run that finds the
 * link not yet retrieved bumps the retry count, schedules another retry and fetches, until the
 * attempt limit is reached.
 */
package unnamed;

public final class DeferredDeepLinkTask implements Runnable {
    public final Owner owner;

    public DeferredDeepLinkTask(Owner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Owner owner = this.owner;
        owner.checkInitialized();
        if (!owner.app.getSettings().deepLinkRetrieved.get()) {
            long retryCount = owner.app.getSettings().retryCount.get();
            owner.app.getSettings().retryCount.set(1L + retryCount);
            owner.app.scheduleRetry();
            // The count is read before it is incremented, so runs seeing 0 to 4 fetch, and the
            // sixth run, seeing 5, marks the link retrieved so later runs only log.
            if (retryCount >= 5L) {
                owner.app.logger().error().log("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
                owner.app.getSettings().deepLinkRetrieved.set(true);
                return;
            }
            owner.app.fetchDeferredDeepLink();
            return;
        }
        owner.app.logger().verbose().log("Deferred Deep Link already retrieved. Not fetching again.");
    }
}
