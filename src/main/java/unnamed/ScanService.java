/*
 * Binder interface (IInterface) for a remote scan service, through which callers start, cancel and
 * query scans, register listeners, log events and manage UserData and StatsEntry lists. Many calls
 * take a Request2 from the caller. Each method declares RemoteException since it crosses a process
 * boundary, except reportResult and notifyItem.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ScanService extends IInterface {
    void requestStatus(Request2 mRequest) throws RemoteException;

    /**
     * Only startScan, reportResult and fetchData also name the Record they act on.
     */
    void startScan(Record recordId, Request2 mRequest) throws RemoteException;

    void cancelScan(Request2 mRequest) throws RemoteException;

    /**
     * The boolean is passed through unchanged, and its meaning rests with the implementation.
     */
    List<UserData> listPending(Request2 mRequest, boolean flag) throws RemoteException;

    void updateOptions(Bundle mBundle, Request2 mRequest) throws RemoteException;

    String getVersion(Request2 mRequest) throws RemoteException;

    /**
     * Declares no RemoteException, so a transport failure cannot reach callers here as a checked
     * exception.
     */
    void reportResult(Record recordId, String status, String message);

    void registerListener(Request2 mRequest) throws RemoteException;

    void unregisterListener(Request2 mRequest) throws RemoteException;

    byte[] fetchData(Record recordId, String key) throws RemoteException;

    void logEvent(long value, String first, String second, String third) throws RemoteException;

    void notifyItem(StatsEntry statsEntry);

    List<UserData> searchItems(String first, String second, boolean flag, Request2 mRequest) throws RemoteException;

    void addItem(UserData userData, Request2 mRequest) throws RemoteException;

    void removeItem(StatsEntry statsEntry, Request2 mRequest) throws RemoteException;

    List<UserData> queryItems(String first, String second, String third, boolean flag) throws RemoteException;

    List<StatsEntry> listEntries(String key, String v, Request2 mRequest) throws RemoteException;

    List<StatsEntry> listItemsByKey(String first, String second, String third) throws RemoteException;
}
