/*
 * A Parcelable creator that rebuilds ListParcel objects from a parcel and makes ListParcel arrays
 * of the asked size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

// Makes ListParcels (kind 3, the only kind used).
public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * The kind argument is not stored.
     */
    public ParcelableCreator(int kind) {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ListParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ListParcel[size];
    }
}
