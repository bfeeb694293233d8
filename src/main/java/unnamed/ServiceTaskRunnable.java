/*
 * Captures a callback, a record and a name when constructed. When run, it passes them unchanged to
 * deliver on the client reached through the service, so the delivery happens on whichever thread
 * runs this task.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceTaskRunnable implements Runnable {
  public final AppMeasurementDynamiteService service;
  public final Callback callback;
  public final Record record;
  public final String name;

  public ServiceTaskRunnable(AppMeasurementDynamiteService service, Callback callback, Record record, String name) {
    this.service = service;
    this.callback = callback;
    this.record = record;
    this.name = name;
  }

  @Override
  public final void run() {
    AppMeasurementDynamiteService appMeasurementDynamiteService = this.service;
    Callback callback = this.callback;
    Record record = this.record;
    String name = this.name;
    appMeasurementDynamiteService.a.getClient().deliver(callback, record, name);
  }
}
