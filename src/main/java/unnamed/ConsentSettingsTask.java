/*
 * Runnable that hands consent settings to a remote service obtained from Measurement, logging
 * instead of failing when no service is available or the remote call throws.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.os.RemoteException;

public final class ConsentSettingsTask implements Runnable {
    public final Measurement service;
    public final Request2 settings;

    public ConsentSettingsTask(Measurement service, Request2 consentSettings) {
        this.service = service;
        this.settings = consentSettings;
    }

    @Override
    public final void run() {
        ScanService remoteService = Measurement.getService(service);
        if (remoteService == null) {
            service.app.getLogger().error().log("Failed to send consent settings to service");
            return;
        }
        try {
            // A null settings object throws NullPointerException here, which the RemoteException
            // handler does not catch.
            Preconditions.checkNotNull(settings);
            remoteService.unregisterListener(this.settings);
            // Runs only after the remote call returns without throwing.
            Measurement.onServiceCalled(this.service);
        }
        catch (RemoteException ex) {
            service.app.getLogger().error().log("Failed to send consent settings to the service", ex);
        }
    }
}
