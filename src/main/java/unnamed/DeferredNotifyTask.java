/*
 * Stores the arguments of a single owner.logEvent call so that the call can be queued as a
 * Runnable and made later with exactly those values.
 */
package unnamed;

import android.os.Bundle;

public final class DeferredNotifyTask
    implements Runnable
{

    public final Owner owner;
    public final String key;
    public final String value;
    public final long timestamp;
    public final Bundle extras;
    public final boolean enabled;
    public final boolean notify;
    public final boolean force;
    public final String source;

    public DeferredNotifyTask(Owner owner, String key, String value, long timestamp, Bundle extras, boolean enabled, boolean notify, boolean force, String source)
    {
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
        this.extras = extras;
        this.enabled = enabled;
        this.notify = notify;
        this.force = force;
        this.source = source;
    }

    @Override
    public final void run()
    {
        owner.logEvent(key, value, timestamp, extras, enabled, notify, force, source);
    }
}
