package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds SessionRecord instances from a parcel.
 */
public final class SessionRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zv.s(parcel);
        boolean flag = false;
        long firstLong = 0L;
        long secondLong = 0L;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        Bundle extras = null;
        String fourthString = null;
        // Fields are read by id until the position reaches end, so their order in the parcel does
        // not matter. An absent field keeps its default of 0, false or null.
        while (parcel.dataPosition() < end) {
            int header = zv.l(parcel);
            switch (zv.g(header)) {
                case 1: {
                    firstLong = zv.o(parcel, header);
                    continue;
                }
                case 2: {
                    secondLong = zv.o(parcel, header);
                    continue;
                }
                case 3: {
                    flag = zv.h(parcel, header);
                    continue;
                }
                case 4: {
                    firstString = zv.c(parcel, header);
                    continue;
                }
                case 5: {
                    secondString = zv.c(parcel, header);
                    continue;
                }
                case 6: {
                    thirdString = zv.c(parcel, header);
                    continue;
                }
                case 7: {
                    extras = zv.a(parcel, header);
                    continue;
                }
                case 8: {
                    fourthString = zv.c(parcel, header);
                    continue;
                }
                // Unknown ids are passed to zv.r, so extra fields do not stop the read.
                default: {
                    zv.r(parcel, header);
                    continue;
                }
            }
        }
        zv.f(parcel, end);
        // The arguments follow field ids 1 to 8.
        return new SessionRecord(firstLong, secondLong, flag, firstString, secondString, thirdString, extras, fourthString);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as SessionRecord[] so callers can cast the result.
        return new SessionRecord[size];
    }
}
