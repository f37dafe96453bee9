// Stand-in for the work library's constraint tracker: tracked specs by id and as a set, and a listener.
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConstraintTracker {
    public final Object c = new Object();
    public final Map<String, WorkSpec> f = new HashMap<>();
    public final Set<WorkSpec> g = new HashSet<>();
    public final Tracker h;

    public ConstraintTracker(Tracker h) {
        this.h = h;
    }

    public interface Tracker {
        void c(Set<WorkSpec> specs);
    }
}
