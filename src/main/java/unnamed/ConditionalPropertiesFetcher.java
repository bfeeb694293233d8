/*
 * Runs a remote query for entries matching an origin and prefix, then hands the result to a
 * callback.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * The fields are captured at construction, so the query can run later on whichever thread executes
 * it.
 */
public final class ConditionalPropertiesFetcher
implements Runnable
{

    public final Measurement client;
    public final String origin;
    public final String prefix;
    public final Request2 scanCallback;
    public final Callback resultCallback;

    public ConditionalPropertiesFetcher(Measurement client, String origin, String prefix, Request2 scanCallback, Callback resultCallback)
    {
        this.client = client;
        this.origin = origin;
        this.prefix = prefix;
        this.scanCallback = scanCallback;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void run()
    {
        ArrayList<Bundle> bundles = new ArrayList<>();
        try
        {
        	// A null service means there is no connection. The method logs and returns, and the
        	// finally block still delivers the empty list.
        	ScanService service = Measurement.getService(this.client);
            if (service == null)
            {
                this.client.host.getLogger().error().log("Failed to get conditional properties; not connected to service", this.origin, this.prefix);
                return;
            }
            // A null scan callback throws here, outside the RemoteException handler. The finally
            // block still sends the empty list before the exception propagates.
            Preconditions.checkNotNull(this.scanCallback);
            bundles = MeasurementUtils.toBundleList(service.listEntries(this.origin, this.prefix, this.scanCallback));
            // This marks the service as used only after a successful listing.
            Measurement.onServiceUsed(this.client);
            return;
        }
        catch (RemoteException remoteException)
        {
            this.client.host.getLogger().error().log("Failed to get conditional properties; remote exception", this.origin, this.prefix, remoteException);
            return;
        }
        finally
        {
            // The callback always receives a list, empty on failure
            this.client.host.getUtils().sendBundleList(this.resultCallback, bundles);
        }
    }
}
