// Stand-in for the work library's package-manager helper: turns a receiver component on or off.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class PackageManagerHelper {
    public static void setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
