/*
 * Wraps an Android Bundle so it can travel as a safe parcelable and be iterated as strings through
 * BundleWrapperIterator. Reads go straight to the wrapped bundle. writeToParcel serializes a copy
 * of the bundle as field 2, between the begin and finish calls of one object header.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public final class BundleWrapper extends AbstractSafeParcelable implements Iterable<String> {
    public static final Parcelable.Creator<BundleWrapper> CREATOR = new BundleWrapperCreator();
    public final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    public static Bundle getBundle(BundleWrapper wrapper) {
        return wrapper.bundle;
    }

    public final Object getObject(String str) {
        return this.bundle.get(str);
    }

    public final Long getLong(String str) {
        // Reads the long stored under the fixed key "value" and boxes it; an absent key yields 0.
        return Long.valueOf(this.bundle.getLong("value"));
    }

    @Override
    public final Iterator<String> iterator() {
        return new BundleWrapperIterator(this);
    }

    public final Double getDouble(String str) {
        // Likewise reads the fixed key "value", giving 0.0 when that key is absent.
        return bundle.getDouble("value");
    }

    public final String getString(String str) {
        return bundle.getString(str);
    }

    public final int size() {
        return bundle.size();
    }

    public final String toString() {
        return bundle.toString();
    }

    public final Bundle copyBundle() {
        return new Bundle(bundle);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position must be passed to finishObjectHeader so that the header's length
        // can be filled in after the bundle is written.
        int valuePosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 2, copyBundle(), false);
        SafeParcelWriter.finishObjectHeader(parcel, valuePosition);
    }
}
