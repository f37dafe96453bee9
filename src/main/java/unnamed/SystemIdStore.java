package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The system id given to each work spec, by work spec id.
public final class SystemIdStore {
    private final Map<String, SystemIdEntry> entries = new ConcurrentHashMap<>();

    public SystemIdEntry find(String workSpecId) {
        return entries.get(workSpecId);
    }

    public void insert(SystemIdEntry entry) {
        entries.put(entry.workSpecId, entry);
    }
}
