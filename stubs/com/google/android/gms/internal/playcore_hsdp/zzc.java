// Stand-in for Play's parcel helpers (zzc): write a nullable Parcelable and a callback binder.
package com.google.android.gms.internal.playcore_hsdp;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class zzc {
    public static void zzc(Parcel p, Parcelable value) {
        if (value == null) {
            p.writeInt(0);
        } else {
            p.writeInt(1);
            value.writeToParcel(p, 0);
        }
    }

    public static void zzd(Parcel p, IInterface callback) {
        p.writeStrongBinder(callback == null ? null : callback.asBinder());
    }
}
