package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.os.RemoteException;

public final class AppInstanceIdTask implements Runnable {

    public final Request2 request;

    public final Callback callback;

    public final Measurement measurement;

    public AppInstanceIdTask(Measurement measurement, Request2 request2, Callback callback) {
        this.measurement = measurement;
        this.request = request2;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Stays null on every early return or failure, so the callback then receives null.
        String appInstanceId = null;
        try {
            Clock.load();
            // When the consent check flag is on and analytics storage is denied, the cached and
            // stored ids are cleared. The finally block still delivers null.
            if (this.measurement.runtime.getConfig().isEnabled(null, Constants.CONSENT_CHECK_FLAG)) {
                if (!this.measurement.runtime.getStorage().getConsent().isAnalyticsStorageAllowed()) {
                    this.measurement.runtime.getLogger().info().log("Analytics storage consent denied; will not get app instance id");
                    this.measurement.runtime.getIdentity().setCachedAppInstanceId(null);
                    this.measurement.runtime.getStorage().appInstanceId.set(null);
                    return;
                }
            }
            ScanService service = Measurement.getService(this.measurement);
            if (service == null) {
                this.measurement.runtime.getLogger().error().log("Failed to get app instance id");
                return;
            }
            Preconditions.checkNotNull(this.request);
            appInstanceId = service.getVersion(this.request);
            // A null id from the service leaves the cached and stored values as they were.
            if (appInstanceId != null) {
                this.measurement.runtime.getIdentity().setCachedAppInstanceId(appInstanceId);
                this.measurement.runtime.getStorage().appInstanceId.set(appInstanceId);
            }
            Measurement.notifyServiceUsed(this.measurement);
        } catch (RemoteException e) {
            this.measurement.runtime.getLogger().error().log("Failed to get app instance id", e);
        } finally {
            // Runs on every path, including early returns and RemoteException, so the callback is
            // always invoked.
            this.measurement.runtime.getUtils().deliverResult(this.callback, appInstanceId);
        }
    }
}
