// Stand-in for Play's binder proxy base (zza): obtains the call parcel and records each transaction.
package com.google.android.gms.internal.playcore_hsdp;

import android.os.Parcel;
import android.os.RemoteException;

public class zza {
    public int lastCode = -1;
    public Parcel lastParcel;

    public Parcel zza() {
        return Parcel.obtain();
    }

    public void zzb(int code, Parcel data) throws RemoteException {
        lastCode = code;
        lastParcel = data;
    }
}
