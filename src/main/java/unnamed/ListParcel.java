/*
 * Carries a list of strings and a list of typed items through an Android Parcel. The constructor
 * reads them in the order writeToParcel writes them, strings first, and the two orders must stay
 * matched.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListParcel implements Parcelable {
  public static final Parcelable.Creator<ListParcel> CREATOR = new ParcelableCreator(3);
  public final ArrayList strings;
  public final ArrayList typedItems;

  public ListParcel(Parcel parcel) {
    this.strings = parcel.createStringArrayList();
    this.typedItems = parcel.createTypedArrayList(androidx.fragment.app.b.CREATOR);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    parcel.writeStringList(this.strings);
    parcel.writeTypedList(this.typedItems);
  }

}
