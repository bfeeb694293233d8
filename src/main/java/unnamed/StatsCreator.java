/*
 * Parcelable.Creator that reads a StatsEntry in SafeParcel format. It reads the object header to
 * find the end position, then reads tagged fields by id until that position. It builds a
 * StatsEntry from the eleven values it collected.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatsCreator
  implements Parcelable.Creator {
  public final Object[] newArray(int size) {
    return new StatsEntry[size];
  }

  public final Object createFromParcel(final Parcel in) {
    final int end = SafeParcelReader.validateObjectHeader(in);

    // A field absent from the parcel keeps its default here: null for objects, 0 for longs, false
    // for the flag.
    String firstString = null;
    String secondString = null;
    UserData userData = null;
    long firstLong = 0;
    boolean flag = false;
    String thirdString = null;
    Record firstRecord = null;
    long secondLong = 0;
    Record secondRecord = null;
    long thirdLong = 0;
    Record thirdRecord = null;
    while (in.dataPosition() < end) {
      final int header = SafeParcelReader.readHeader(in);

      // Only ids 2 to 12 are read; any other id, including 1, is skipped, so extra fields from the
      // writer do not break parsing.
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          firstString = SafeParcelReader.createString(in, header);
          break;
        case 3:
          secondString = SafeParcelReader.createString(in, header);
          break;
        case 4:
          userData = SafeParcelReader.createParcelable(in, header, UserData.CREATOR);
          break;
        case 5:
          firstLong = SafeParcelReader.readLong(in, header);
          break;
        case 6:
          flag = SafeParcelReader.readBoolean(in, header);
          break;
        case 7:
          thirdString = SafeParcelReader.createString(in, header);
          break;
        case 8:
          firstRecord = SafeParcelReader.createParcelable(in, header, Record.CREATOR);
          break;
        case 9:
          secondLong = SafeParcelReader.readLong(in, header);
          break;
        case 10:
          secondRecord = SafeParcelReader.createParcelable(in, header, Record.CREATOR);
          break;
        case 11:
          thirdLong = SafeParcelReader.readLong(in, header);
          break;
        case 12:
          thirdRecord = SafeParcelReader.createParcelable(in, header, Record.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, header);
          break;
      }
    }

    // Checks that reading stopped exactly at the end position recorded in the header.
    SafeParcelReader.ensureAtEnd(in, end);

    // The arguments follow field ids 2 to 12 in order; for example, a parcel with only fields 2
    // and 5 yields firstString and firstLong set, and every other value stays at its default.
    return new StatsEntry(firstString, secondString, userData, firstLong, flag, thirdString, firstRecord, secondLong, secondRecord, thirdLong, thirdRecord);
  }
}
