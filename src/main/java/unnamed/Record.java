/*
 * Immutable record of a name, params, origin and timestamp that can be parcelled. Writing to a
 * Parcel is delegated to ParcelableCreator, and the copy constructor keeps every field but
 * replaces the timestamp.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcelable;

public final class Record extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Record> CREATOR = new ParcelableCreator();
    public final String name;
    public final BundleWrapper params;
    public final String origin;
    public final long timestamp;

    public Record(String name, BundleWrapper params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        String origin = this.origin;
        String name = this.name;
        String paramsText = String.valueOf(this.params);
        // The 21 extra characters of capacity are the lengths of "origin=" (7), ",name=" (6) and
        // ",params=" (8). Null fields print as "null".
        StringBuilder sb = new StringBuilder(String.valueOf(origin).length() + 21 + String.valueOf(name).length() + String.valueOf(paramsText).length());
        sb.append("origin=");
        sb.append(origin);
        sb.append(",name=");
        sb.append(name);
        sb.append(",params=");
        sb.append(paramsText);
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelableCreator.writeToParcel(this, parcel, flags);
    }

    /**
     * A null record is rejected by checkNotNull. The copy shares the same params reference and
     * differs only in timestamp.
     */
    public Record(Record record, long timestamp) {
        Preconditions.checkNotNull(record);
        this.name = record.name;
        this.params = record.params;
        this.origin = record.origin;
        this.timestamp = timestamp;
    }
}
