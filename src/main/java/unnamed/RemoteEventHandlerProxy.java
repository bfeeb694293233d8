/*
 * Client-side binder proxy. Each method writes its arguments into a parcel from the base class and
 * sends it as a numbered transaction under the given interface descriptor.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Proxy class for the remote interface
 * {@code com.google.android.gms.measurement.api.internal.IEventHandlerProxy}. */
public final class RemoteEventHandlerProxy extends RemoteProxyBase implements EventHandler {

    public RemoteEventHandlerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final void logEvent( String event, String name, Bundle bundle, long number )
        throws RemoteException {
        Parcel data = obtainData();
        data.writeString(event);
        data.writeString(name);
        ParcelWriter.writeParcelable(data, bundle);
        data.writeLong(number);
        // Sent as transaction code 1, and no reply is read here. The write order must match the
        // order in which the remote side reads.
        transact(1, data);
    }

    @Override
    public final int getVersion()
        throws RemoteException {
        Parcel data = obtainData();
        // Code 2 returns the int read from the reply parcel, which is recycled after reading.
        Parcel reply = transactForReply(2, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }
}
