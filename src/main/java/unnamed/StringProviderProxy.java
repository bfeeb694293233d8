/*
 * Binder proxy that passes the binder and an interface descriptor string to RemoteProxyBase,
 * adding no methods of its own.
 */
package unnamed;

import android.os.IBinder;

/**
 * Binder proxy for the IStringProvider interface.
 */
public final class StringProviderProxy extends RemoteProxyBase
        implements IStringProvider {
    public StringProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }
}
