// Stand-in for Play's HSDP prewarm request: a Parcelable of a name, a target and a number.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class PrewarmRequest implements Parcelable {
    public static final Parcelable.Creator<PrewarmRequest> CREATOR = new Parcelable.Creator<PrewarmRequest>() {
        @Override
        public PrewarmRequest createFromParcel(Parcel p) {
            return new PrewarmRequest(p.readString(), p.readString(), p.readInt());
        }

        @Override
        public PrewarmRequest[] newArray(int n) {
            return new PrewarmRequest[n];
        }
    };
    public final String name;
    public final String target;
    public final int value;

    public PrewarmRequest(String name, String target, int value) {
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
