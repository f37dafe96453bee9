// Stand-in for Play's HPOA service proxy (el0).
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zza;

public class el0 extends zza implements cm0 {
}
