package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

// Kind 3, the only kind used, makes ListParcels.
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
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
