// Stand-in for androidx.work's WorkDatabase: an in-memory store that hands back the same DAOs on every call.
package androidx.work.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.dh0;

public class WorkDatabase {
    private final SpecDao specs = new SpecDao();

    public SpecDao n() {
        return specs;
    }

    public static class SpecDao {
        public final Map<String, dh0> specs = new ConcurrentHashMap<>();

        public dh0 h(String id) {
            return specs.get(id);
        }
    }
}
