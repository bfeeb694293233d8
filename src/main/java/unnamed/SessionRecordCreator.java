/*
 * Rebuilds a SessionRecord from a Parcel in the SafeParcelable layout. An object header gives
 * where this object's data ends, and each pass of the loop then reads one tagged field until that
 * point. Fields may come in any order, and any absent field keeps its default of 0, false or null.
 * newArray supplies the typed array that the Parcelable machinery asks for.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SessionRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is an absolute end position, so reading stops at this object's end
        // even when the parcel holds more data after it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        long firstLong = 0L;
        long secondLong = 0L;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        Bundle extras = null;
        String fourthString = null;
        while (parcel.dataPosition() < end) {
            // Each field header packs the field id with the field's size, and the readers use that
            // size to consume exactly this one field.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    firstLong = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 2: {
                    secondLong = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 3: {
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 4: {
                    firstString = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 5: {
                    secondString = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 6: {
                    thirdString = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 7: {
                    extras = SafeParcelReader.createBundle(parcel, header);
                    continue;
                }
                case 8: {
                    fourthString = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                // Unknown ids are passed to SafeParcelReader.skipUnknownField, so extra fields do not stop the read.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        // ensureAtEnd checks that reading finished exactly at the end position and fails the parse
        // otherwise.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow field ids 1 through 8 in order.
        return new SessionRecord(firstLong, secondLong, flag, firstString, secondString, thirdString, extras, fourthString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SessionRecord[size];
    }
}
