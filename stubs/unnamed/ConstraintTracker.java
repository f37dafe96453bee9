// Stand-in for the work library's constraint tracker: tracked specs by id and as a set, and a listener.
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConstraintTracker {
    public final Object lock = new Object();
    public final Map<String, WorkSpec> specsById = new HashMap<>();
    public final Set<WorkSpec> trackedSpecs = new HashSet<>();
    public final TrackedSpecsListener listener;

    public ConstraintTracker(TrackedSpecsListener listener) {
        this.listener = listener;
    }

    public interface TrackedSpecsListener {
        void onTrackedSpecsChanged(Set<WorkSpec> specs);
    }
}
