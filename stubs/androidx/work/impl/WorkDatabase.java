// Stand-in for androidx.work's WorkDatabase: an in-memory store that hands back the same DAOs on every call.
package androidx.work.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.PreferenceEntry;
import unnamed.SystemIdStore;
import unnamed.WorkSpec;

public class WorkDatabase {
    private final SpecDao specs = new SpecDao();
    private final SystemIdStore systemIds = new SystemIdStore();
    private final PrefDao preferences = new PrefDao();

    public SpecDao n() {
        return specs;
    }

    public SystemIdStore systemIdInfoDao() {
        return systemIds;
    }

    public PrefDao preferenceDao() {
        return preferences;
    }

    // The in-memory store applies each change at once: a transaction has nothing to commit or roll back.
    public void beginTransaction() {
    }

    public void setTransactionSuccessful() {
    }

    public void endTransaction() {
    }

    public static class SpecDao {
        public final Map<String, WorkSpec> specs = new ConcurrentHashMap<>();

        public WorkSpec h(String id) {
            return specs.get(id);
        }
    }

    public static class PrefDao {
        private final Map<String, Long> values = new ConcurrentHashMap<>();

        public Long getLong(String key) {
            return values.get(key);
        }

        public void insert(PreferenceEntry entry) {
            values.put(entry.key, entry.value);
        }
    }
}
