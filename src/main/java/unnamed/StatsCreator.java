package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds StatsEntry objects from a parcel written as tagged fields, one header per field.
 */
public final class StatsCreator
  implements Parcelable.Creator {
  public final Object[] newArray(int size) {
    return new StatsEntry[size];
  }

  public final Object createFromParcel(final Parcel in) {
    // Position where this object's fields end; the loop below must not read past it.
    final int end = ParcelReader.readHeaderEnd(in);

    String firstString = null;
    String secondString = null;
    UserData userData = null;
    // Fields absent from the parcel keep these defaults: null, zero or false.
    long firstLong = 0;
    boolean flag = false;
    String thirdString = null;
    Record firstRecord = null;
    long secondLong = 0;
    Record secondRecord = null;
    long thirdLong = 0;
    Record thirdRecord = null;
    while (in.dataPosition() < end) {
      final int header = ParcelReader.readHeader(in);

      switch (ParcelReader.getFieldId(header)) {
        case 2:
          firstString = ParcelReader.readString(in, header);
          break;
        case 3:
          secondString = ParcelReader.readString(in, header);
          break;
        case 4:
          userData = ParcelReader.readParcelable(in, header, UserData.CREATOR);
          break;
        case 5:
          firstLong = ParcelReader.readLong(in, header);
          break;
        case 6:
          flag = ParcelReader.readBoolean(in, header);
          break;
        case 7:
          thirdString = ParcelReader.readString(in, header);
          break;
        case 8:
          firstRecord = ParcelReader.readParcelable(in, header, Record.CREATOR);
          break;
        case 9:
          secondLong = ParcelReader.readLong(in, header);
          break;
        case 10:
          secondRecord = ParcelReader.readParcelable(in, header, Record.CREATOR);
          break;
        case 11:
          thirdLong = ParcelReader.readLong(in, header);
          break;
        case 12:
          thirdRecord = ParcelReader.readParcelable(in, header, Record.CREATOR);
          break;
        default:
          // Unknown field ids are skipped, not rejected, so parcels carrying extra fields still
          // load.
          ParcelReader.skipUnknownField(in, header);
          break;
      }
    }

    // Runs only after every field up to the recorded end has been consumed.
    ParcelReader.finishReading(in, end);

    // Arguments follow field ids 2 to 12 in ascending order.
    return new StatsEntry(firstString, secondString, userData, firstLong, flag, thirdString, firstRecord, secondLong, secondRecord, thirdLong, thirdRecord);
  }
}
