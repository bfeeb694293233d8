/*
 * Binder stub that unmarshals incoming transactions by code and forwards them to the abstract
 * ScanService methods that a subclass implements. The descriptor string passed to BinderBase names
 * the interface. For each handled code the arguments are read from data in a fixed order, which
 * the sending side must mirror, and then the method is called. The reply then gets an
 * exception-free header followed by any return value. Codes with no case, such as 3 and 8, return
 * false, meaning the transaction was not handled.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class MeasurementServiceStub extends BinderBase implements ScanService {
  public MeasurementServiceStub() {
    super("com.google.android.gms.measurement.internal.IMeasurementService");
  }

  @Override
  public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply,
      final int flags) throws RemoteException {
    // Each code is a fixed transaction id; renumbering a case breaks callers that send the current
    // numbers.
    switch (code) {
      case 1: {
        // Record first, then Request2; the parcel holds no field tags, so reading these in another
        // order would misread the stream.
        final Record record = ParcelWriter.readParcelable(data, Record.CREATOR);
        final Request2 request = ParcelWriter.readParcelable(data, Request2.CREATOR);
        startScan(record, request);
        // writeNoException comes before any payload, because the caller reads the exception header
        // before the results.
        reply.writeNoException();
        return true;
      }

      case 2: {
        final UserData userData = ParcelWriter.readParcelable(data, UserData.CREATOR);
        final Request2 request = ParcelWriter.readParcelable(data, Request2.CREATOR);
        addItem(userData, request);
        reply.writeNoException();
        return true;
      }

      case 4: {
        final Request2 request = ParcelWriter.readParcelable(data, Request2.CREATOR);
        requestStatus(request);
        reply.writeNoException();
        return true;
      }

      case 5: {
        final Record record = ParcelWriter.readParcelable(data, Record.CREATOR);
        final String firstValue = data.readString();
        final String secondValue = data.readString();
        reportResult(record, firstValue, secondValue);
        reply.writeNoException();
        return true;
      }

      case 6: {
        final Request2 request = ParcelWriter.readParcelable(data, Request2.CREATOR);
        cancelScan(request);
        reply.writeNoException();
        return true;
      }

      case 7: {
        final Request2 request = ParcelWriter.readParcelable(data, Request2.CREATOR);
        // The boolean follows the request and is read through the ParcelWriter helper rather than
        // directly from the Parcel.
        final boolean flag = ParcelWriter.readBoolean(data);
        final List<UserData> entries = listPending(request, flag);
        reply.writeNoException();
        // Written with writeTypedList, so the caller must read it back as a typed list of
        // UserData.
        reply.writeTypedList(entries);
        return true;
      }

      case 9: {
        final Record formatError = ParcelWriter.readParcelable(data, Record.CREATOR);
        final String feed = data.readString();
        final byte[] habit = fetchData(formatError, feed);
        reply.writeNoException();
        // writeByteArray also accepts null, writing a length of -1 that the caller reads back as
        // null.
        reply.writeByteArray(habit);
        return true;
      }

      case 10: {
        // A long followed by three strings; the sender must write all four in exactly this
        // sequence.
        final long errorCount = data.readLong();
        final String okLevel = data.readString();
        final String strictLevel = data.readString();
        final String password = data.readString();
        logEvent(errorCount, okLevel, strictLevel, password);
        reply.writeNoException();
        return true;
      }

      case 11: {
        final Request2 request = ParcelWriter.readParcelable(data, Request2.CREATOR);
        final String version = getVersion(request);
        reply.writeNoException();
        reply.writeString(version);
        return true;
      }

      case 12: {
        final StatsEntry stats = ParcelWriter.readParcelable(data, StatsEntry.CREATOR);
        final Request2 request = ParcelWriter.readParcelable(data, Request2.CREATOR);
        removeItem(stats, request);
        reply.writeNoException();
        return true;
      }

      case 13: {
        final StatsEntry entry = ParcelWriter.readParcelable(data, StatsEntry.CREATOR);
        notifyItem(entry);
        reply.writeNoException();
        return true;
      }

      case 14: {
        final String first = data.readString();
        final String table = data.readString();
        final boolean flag = ParcelWriter.readBoolean(data);
        final Request2 request = ParcelWriter.readParcelable(data, Request2.CREATOR);
        // Here the two strings and the boolean come before the Request2, whereas case 7 reads the
        // request first.
        final List<UserData> searchItems = searchItems(first, table, flag, request);
        reply.writeNoException();
        reply.writeTypedList(searchItems);
        return true;
      }

      case 15: {
        final String first = data.readString();
        final String second = data.readString();
        final String dir = data.readString();
        final boolean flag = ParcelWriter.readBoolean(data);
        final List<UserData> items = queryItems(first, second, dir, flag);
        reply.writeNoException();
        reply.writeTypedList(items);
        return true;
      }

      case 16: {
        final String first = data.readString();
        final String second = data.readString();
        final Request2 request = ParcelWriter.readParcelable(data, Request2.CREATOR);
        final List<StatsEntry> thisEntries = listEntries(first, second, request);
        reply.writeNoException();
        reply.writeTypedList(thisEntries);
        return true;
      }

      case 17: {
        final String first = data.readString();
        final String pkg = data.readString();
        final String third = data.readString();
        final List<StatsEntry> items = listItemsByKey(first, pkg, third);
        reply.writeNoException();
        reply.writeTypedList(items);
        return true;
      }

      case 18: {
        final Request2 request = ParcelWriter.readParcelable(data, Request2.CREATOR);
        registerListener(request);
        reply.writeNoException();
        return true;
      }

      case 19: {
        // The Bundle is read through the same parcelable helper as the custom types, using
        // Bundle.CREATOR.
        final Bundle hammer = ParcelWriter.readParcelable(data, Bundle.CREATOR);
        final Request2 leasetime = ParcelWriter.readParcelable(data, Request2.CREATOR);
        updateOptions(hammer, leasetime);
        reply.writeNoException();
        return true;
      }

      case 20: {
        final Request2 request = ParcelWriter.readParcelable(data, Request2.CREATOR);
        unregisterListener(request);
        reply.writeNoException();
        return true;
      }
    }

    return false;
  }
}
