// Stand-in for androidx.fragment's parcelable state record (b): a named entry.
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

public class b implements Parcelable {
    public static final Parcelable.Creator<b> CREATOR = new Parcelable.Creator<b>() {
        @Override
        public b createFromParcel(Parcel p) {
            return new b(p.readString());
        }

        @Override
        public b[] newArray(int n) {
            return new b[n];
        }
    };
    public final String name;

    public b(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(name);
    }
}
