/*
 * Binder-style interface whose single call hands back a result Bundle and may throw
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface Callback extends IInterface {
    void onResult(Bundle bundle) throws RemoteException;
}
