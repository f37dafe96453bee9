/*
 * Schedules and cancels exact RTC_WAKEUP alarms that start a service for one work item, each keyed
 * by an integer id mapped to that item in the work database. scheduleAlarm reuses a stored id,
 * cancelling the old alarm first, or takes a fresh id from a counter kept in the preference table
 * and records the mapping. cancelAlarm finds an alarm by rebuilding the same PendingIntent from
 * that id and the item's intent.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

public abstract class AlarmScheduler {
    public static final String TAG = WorkLogger.tagFor("Alarms");

    /**
     * jobId must be the request code the alarm was set with, or no PendingIntent matches.
     */
    public static void cancelAlarm(Context context, String workSpecId, int jobId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With FLAG_NO_CREATE, null means no matching alarm exists and nothing is cancelled.
        PendingIntent service = PendingIntent.getService(context, jobId, AlarmCommands.createIntent(context, workSpecId), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        // A missing AlarmManager is treated like a missing alarm: nothing happens.
        if (!(service == null || alarmManager == null)) {
            WorkLogger.getInstance().debug(TAG, "Cancelling existing alarm with (workSpecId, systemId) (" + workSpecId + ", " + jobId + ")");
            alarmManager.cancel(service);
        }
    }

    public static void scheduleAlarm(Context context, WorkManagerContext workManager, String workSpecId, long triggerAt) {
        WorkDatabase workDatabase = workManager.workDatabase;
        SystemIdStore systemIdStore = workDatabase.systemIdInfoDao();
        SystemIdEntry entry = systemIdStore.find(workSpecId);
        // An existing id is reused, so the new PendingIntent has the same request code as the old
        // one.
        if (entry != null) {
            cancelAlarm(context, workSpecId, entry.systemId);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP, so triggerAt is wall-clock milliseconds.
            PendingIntent service = PendingIntent.getService(context, entry.systemId, AlarmCommands.createIntent(context, workSpecId), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, service);
            }
        } else {
            int alarmId;
            // The class lock plus the transaction keep the read and increment of the counter
            // together, so callers in this process get distinct ids until the counter wraps.
            synchronized (IdAllocator.class) {
                workDatabase.beginTransaction();
                try {
                    Long stored = workDatabase.preferenceDao().getLong("next_alarm_manager_id");
                    // With no stored counter the first id is 0; a stored 5 gives id 5 and stores
                    // 6, and Integer.MAX_VALUE wraps to 0 rather than overflowing to a negative
                    // id.
                    alarmId = stored != null ? stored.intValue() : 0;
                    // The stored value is the id handed out next time
                    int nextId = alarmId == Integer.MAX_VALUE ? 0 : alarmId + 1;
                    workDatabase.preferenceDao().insert(new PreferenceEntry("next_alarm_manager_id", nextId));
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
            }
            // The mapping is written after the lock is released, outside the counter transaction.
            systemIdStore.insert(new SystemIdEntry(workSpecId, alarmId));
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent service = PendingIntent.getService(context, alarmId, AlarmCommands.createIntent(context, workSpecId), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, service);
            }
        }
    }
}
