/*
 * Immutable record of a session holding start and end times, an active flag, name, value, type and
 * tag strings, and an extras Bundle. It can be passed through a Parcel: writeToParcel writes each
 * field under its own numeric id from 1 to 8 with SafeParcelWriter, and CREATOR rebuilds the
 * record.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SessionRecord extends AbstractSafeParcelable {
    /**
     * Parcelable requires this static CREATOR field in order to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SessionRecord> CREATOR = new SessionRecordCreator();
    public final long startTime;
    public final long endTime;
    public final boolean active;
    public final String name;
    public final String value;
    public final String type;
    public final Bundle extras;
    public final String tag;

    public SessionRecord(long startTime, long endTime, boolean active, String name, String value, String type, Bundle extras, String tag) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.active = active;
        this.name = name;
        this.value = value;
        this.type = type;
        this.extras = extras;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned header position lets finishObjectHeader fill in the total length after the
        // fields are written.
        int a = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.startTime);
        SafeParcelWriter.writeLong(parcel, 2, this.endTime);
        SafeParcelWriter.writeBoolean(parcel, 3, this.active);
        // With false, a null string is left out of the parcel rather than written as a null
        // marker.
        SafeParcelWriter.writeString(parcel, 4, this.name, false);
        SafeParcelWriter.writeString(parcel, 5, this.value, false);
        SafeParcelWriter.writeString(parcel, 6, this.type, false);
        SafeParcelWriter.writeBundle(parcel, 7, this.extras, false);
        SafeParcelWriter.writeString(parcel, 8, this.tag, false);
        SafeParcelWriter.finishObjectHeader(parcel, a);
    }
}
