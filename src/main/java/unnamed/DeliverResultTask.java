/*
 * When run, delivers a result to the receiver of the host's runtime container under callbackKey: a
 * null payload is passed as null, and any other payload is first wrapped with its source and
 * timestamp in a TimedAlarmSpec.
 */
package unnamed;

public final class DeliverResultTask implements Runnable
{
    public final DataHub host;
    public final String  payload;
    public final String  callbackKey;
    public final String  source;
    public final long    timestamp;

    public DeliverResultTask(DataHub host, String payload,
        String callbackKey,
        String source, long timestamp)
    {
        this.host = host;
        this.payload = payload;
        this.callbackKey = callbackKey;
        this.source = source;
        this.timestamp = timestamp;
    }

    public final void run()
    {
        if (payload == null)
            DataHub.getRuntime(host).getContainer().getReceiver().deliver(callbackKey, null);
        else
        {
            TimedAlarmSpec obj = new TimedAlarmSpec(source, payload, timestamp);
            DataHub.getRuntime(host).getContainer().getReceiver().deliver(callbackKey, obj);
        }
    }
}
