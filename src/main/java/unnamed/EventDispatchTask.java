/*
 * Runnable that gets the service from the Measurement owner, sends the stored event with or
 * without its payload, and then tells the owner that the event was sent.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Forwards event data to the service endpoint.
 */
public final class EventDispatchTask implements Runnable {

    public final Measurement owner;
    public final Request2 event;
    public final boolean omitPayload;
    public final Record payload;

    public EventDispatchTask(Measurement owner, boolean unused0, Request2 event, boolean omitPayload, Record payload, String tag) {
        this.owner = owner;
        this.event = event;
        this.omitPayload = omitPayload;
        this.payload = payload;
    }

    @Override
    public void run() {
        ScanService service = Measurement.getService(owner);
        // Without a service the event is dropped and onEventSent is not called.
        if (service == null) {
            owner.host.getLog().error().log("Discarding data. Failed to send event to service");
            return;
        }
        Preconditions.checkNotNull(event);
        owner.sendEvent(service, omitPayload ? null : payload, event);
        Measurement.onEventSent(owner);
    }
}
