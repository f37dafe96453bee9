// Stand-in for Play's HSDP service proxy (vm0).
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zza;

public class vm0 extends zza implements xm0 {
}
