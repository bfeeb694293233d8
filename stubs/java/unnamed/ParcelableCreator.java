package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: writes a Record to a parcel and reads it back, field by field
 * (2 name, 3 params, 4 origin, 5 timestamp).
 */
public final class ParcelableCreator implements Parcelable.Creator<Record> {
    public static void writeToParcel(Record record, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, record.name, false);
        SafeParcelWriter.writeParcelable(parcel, 3, record.params, flags, false);
        SafeParcelWriter.writeString(parcel, 4, record.origin, false);
        SafeParcelWriter.writeLong(parcel, 5, record.timestamp);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Record createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        BundleWrapper params = null;
        String origin = null;
        long timestamp = 0L;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: name = SafeParcelReader.createString(parcel, header); break;
                case 3: params = SafeParcelReader.createParcelable(parcel, header, BundleWrapper.CREATOR); break;
                case 4: origin = SafeParcelReader.createString(parcel, header); break;
                case 5: timestamp = SafeParcelReader.readLong(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Record(name, params, origin, timestamp);
    }

    @Override
    public Record[] newArray(int size) {
        return new Record[size];
    }
}
