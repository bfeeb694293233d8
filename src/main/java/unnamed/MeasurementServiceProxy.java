/*
 * Client-side Binder proxy for the IMeasurementService interface named in the constructor. Each
 * method writes its arguments into a parcel from obtainParcel in a fixed order, then sends it
 * under a numeric transaction code; both order and code must match what the remote side reads.
 * Calls that return data use transactForResult, decode the reply with the matching typed-list,
 * string or byte-array reader and then recycle it, while one-way calls use transact and read
 * nothing back.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends RemoteProxyBase implements ScanService {
  public MeasurementServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
  }

  @Override
  public final List<StatsEntry> listEntries(String key, String name, Request2 request) throws RemoteException
  {
    // Field order is key, name, then request; reordering these writes would misalign what the
    // service reads for code 16.
    Parcel parcel = obtainParcel();
    parcel.writeString(key);
    parcel.writeString(name);
    ParcelWriter.writeParcelable(parcel, request);
    Parcel reply = transactForResult(16, parcel);
    // Elements are rebuilt through StatsEntry.CREATOR, and the list is fully read before recycle,
    // since a recycled parcel must not be read again.
    ArrayList list = reply.createTypedArrayList(StatsEntry.CREATOR);
    reply.recycle();
    return list;
  }

  @Override
  public final List<StatsEntry> listItemsByKey(String appId, String key, String name) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(null);
    parcel.writeString(key);
    parcel.writeString(name);
    // Code 17 carries three strings and its reply is decoded exactly like code 16, as a typed list
    // of StatsEntry.
    Parcel reply = transactForResult(17, parcel);
    ArrayList list = reply.createTypedArrayList(StatsEntry.CREATOR);
    reply.recycle();
    return list;
  }

  @Override
  public final String getVersion(Request2 request) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeParcelable(parcel, request);
    Parcel reply = transactForResult(11, parcel);
    String result = reply.readString();
    reply.recycle();
    return result;
  }

  @Override
  public final byte[] fetchData(Record record, String key) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeParcelable(parcel, record);
    parcel.writeString(key);
    Parcel reply = transactForResult(9, parcel);
    // createByteArray reads a length-prefixed array from the reply, so a null array written by the
    // service comes back as null.
    byte[] bytes = reply.createByteArray();
    reply.recycle();
    return bytes;
  }

  @Override
  public final void requestStatus(Request2 request) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeParcelable(parcel, request);
    // Uses transact rather than transactForResult, so no reply parcel is read or recycled here.
    transact(4, parcel);
  }

  @Override
  public final void addItem(UserData userData, Request2 request) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeParcelable(parcel, userData);
    ParcelWriter.writeParcelable(parcel, request);
    transact(2, parcel);
  }

  @Override
  public final List<UserData> queryItems(String appId, String key, String name, boolean flag) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(null);
    parcel.writeString(key);
    parcel.writeString(name);
    // The boolean is written after the three strings through ParcelWriter.writeBoolean, so the
    // service must read it last.
    ParcelWriter.writeBoolean(parcel, flag);
    Parcel reply = transactForResult(15, parcel);
    ArrayList list = reply.createTypedArrayList(UserData.CREATOR);
    reply.recycle();
    return list;
  }

  @Override
  public final List<UserData> listPending(Request2 request, boolean flag) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeParcelable(parcel, request);
    ParcelWriter.writeBoolean(parcel, flag);
    // Here the request precedes the flag, the reverse of searchItems, where the strings and flag
    // come before the request.
    Parcel reply = transactForResult(7, parcel);
    ArrayList list = reply.createTypedArrayList(UserData.CREATOR);
    reply.recycle();
    return list;
  }

  @Override
  public final void cancelScan(Request2 request) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeParcelable(parcel, request);
    transact(6, parcel);
  }

  @Override
  public final void startScan(Record record, Request2 request) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeParcelable(parcel, record);
    ParcelWriter.writeParcelable(parcel, request);
    transact(1, parcel);
  }

  @Override
  public final void notifyItem(StatsEntry entry) {
    throw null;
  }

  @Override
  public final void updateOptions(Bundle bundle, Request2 request) throws RemoteException {
    Parcel parcel = obtainParcel();
    // The Bundle is written before the request; code 19 expects them in this order.
    ParcelWriter.writeParcelable(parcel, bundle);
    ParcelWriter.writeParcelable(parcel, request);
    transact(19, parcel);
  }

  @Override
  public final void removeItem(StatsEntry entry, Request2 request) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeParcelable(parcel, entry);
    ParcelWriter.writeParcelable(parcel, request);
    transact(12, parcel);
  }

  @Override
  public final void reportResult(Record record, String key, String name) {
    throw null;
  }

  @Override
  public final void logEvent(long timestamp, String key, String name, String value) throws RemoteException {
    Parcel parcel = obtainParcel();
    // Primitives are written directly: a long first, then three strings, with no parcelable
    // wrapper.
    parcel.writeLong(timestamp);
    parcel.writeString(key);
    parcel.writeString(name);
    parcel.writeString(value);
    transact(10, parcel);
  }

  @Override
  public final void unregisterListener(Request2 request) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeParcelable(parcel, request);
    // unregisterListener (code 20) and registerListener (code 18) send the same single-request
    // payload, so only the code tells them apart.
    transact(20, parcel);
  }

  @Override
  public final void registerListener(Request2 request) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelWriter.writeParcelable(parcel, request);
    transact(18, parcel);
  }

  @Override
  public final List<UserData> searchItems(String key, String name, boolean flag, Request2 request) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(key);
    parcel.writeString(name);
    ParcelWriter.writeBoolean(parcel, flag);
    ParcelWriter.writeParcelable(parcel, request);
    Parcel reply = transactForResult(14, parcel);
    ArrayList list = reply.createTypedArrayList(UserData.CREATOR);
    reply.recycle();
    return list;
  }
}
