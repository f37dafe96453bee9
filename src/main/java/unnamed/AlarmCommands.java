package unnamed;

import android.content.Context;
import android.content.Intent;

public final class AlarmCommands {
    private AlarmCommands() {
    }

    // The same work spec always gives an equal Intent (extras are not compared), so an alarm can be found again.
    public static Intent createIntent(Context context, String workSpecId) {
        return new Intent("ACTION_DELAY_MET")
                .setClassName(context, "androidx.work.impl.background.systemalarm.SystemAlarmService")
                .putExtra("KEY_WORKSPEC_ID", workSpecId);
    }
}
