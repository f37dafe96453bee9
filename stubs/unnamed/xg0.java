// Stand-in for the work library's manager (xg0): its processor keeps the work it was asked to start.
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class xg0 {
    public final Processor f = new Processor();

    public static class Processor {
        public final Map<String, v6> started = Collections.synchronizedMap(new HashMap<>());

        public void h(String workSpecId, v6 extras) {
            started.put(workSpecId, extras);
        }
    }
}
