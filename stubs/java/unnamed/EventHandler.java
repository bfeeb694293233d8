package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the remote event handler's interface.
 */
public interface EventHandler extends IInterface {
    void logEvent(String event, String name, Bundle bundle, long number) throws RemoteException;

    int getVersion() throws RemoteException;
}
