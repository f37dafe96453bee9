// Stand-in for Play's HPOA service proxy.
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zza;

public class HpoaServiceProxy extends zza implements HpoaService {
}
