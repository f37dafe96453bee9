// Stand-in for Play's HSDP service proxy.
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zza;

public class HsdpServiceProxy extends zza implements HsdpService {
}
