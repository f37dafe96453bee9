// Stand-in for Play's HSDP prewarm request (l10): a Parcelable of a name, a target and a number.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class l10 implements Parcelable {
    public static final Parcelable.Creator<l10> CREATOR = new Parcelable.Creator<l10>() {
        @Override
        public l10 createFromParcel(Parcel p) {
            return new l10(p.readString(), p.readString(), p.readInt());
        }

        @Override
        public l10[] newArray(int n) {
            return new l10[n];
        }
    };
    public final String name;
    public final String target;
    public final int value;

    public l10(String name, String target, int value) {
        this.name = name;
        this.target = target;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(name);
        p.writeString(target);
        p.writeInt(value);
    }
}
