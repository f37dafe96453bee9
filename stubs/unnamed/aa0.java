// Stand-in for the work library's constraint tracker (aa0): tracked specs by id and as a set, and a listener.
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class aa0 {
    public final Object c = new Object();
    public final Map<String, dh0> f = new HashMap<>();
    public final Set<dh0> g = new HashSet<>();
    public final Tracker h;

    public aa0(Tracker h) {
        this.h = h;
    }

    public interface Tracker {
        void c(Set<dh0> specs);
    }
}
