/*
 * Runnable that delivers a launch event to the scan service. With no service it logs and drops the
 * event; otherwise it requests status, flushes the host scheduler, dispatches and releases the
 * service. A RemoteException is logged and skips the remaining steps.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.os.RemoteException;

public final class ServiceLaunchTask implements Runnable {
  public final Measurement service;
  public final Request2 event;

  public ServiceLaunchTask(Measurement service, Request2 event) {
    this.service = service;
    this.event = event;
  }

  @Override public final void run() {
    ScanService scanService = Measurement.getScanService(service);
    if (scanService == null) {
      service.host.getLogger().getError().log("Discarding data. Failed to send app launch");
      return;
    }

    try {
      Preconditions.checkNotNull(event);
      scanService.requestStatus(event);

      service.host.getScheduler().flush();

      service.dispatch(scanService, null, event);

      Measurement.release(service);
    } catch (RemoteException e) {
      service.host.getLogger().getError().log("Failed to send app launch to the service", e);
    }
  }

}
