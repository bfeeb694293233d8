/*
 * Rebuilds a BundleWrapper from a parcel in the safe-parcel layout. After the object header it
 * reads field headers, keeps field 2 as a Bundle and skips every other field, then checks that the
 * end was reached.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Factory Class for creating {@link BundleWrapper} instances.
 */
public final class BundleWrapperCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel( Parcel source ) {
        int startPosition = SafeParcelReader.validateObjectHeader(source);
        Bundle bundle = null;
        // The position returned by validateObjectHeader serves as the end bound. If field 2 never
        // appears, the wrapper gets a null bundle.
        while ( source.dataPosition() < startPosition ) {
            int entryCount = SafeParcelReader.readHeader(source);
            switch ( SafeParcelReader.getFieldId(entryCount) ) {
                case 2 :
                    bundle = SafeParcelReader.createBundle(source, entryCount);
                    break;

                default :
                    SafeParcelReader.skipUnknownField(source, entryCount);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(source, startPosition);
        return new BundleWrapper(bundle);
    }


    @Override
    public final Object[] newArray( int length ) {
        return new BundleWrapper[length];
    }
}
