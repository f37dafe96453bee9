// Stand-in for the work library's manager: its processor keeps the work it was asked to start.
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WorkLibraryManager {
    public final Processor processor = new Processor();

    public static class Processor {
        public final Map<String, RuntimeExtras> started = Collections.synchronizedMap(new HashMap<>());

        public void startWork(String workSpecId, RuntimeExtras extras) {
            started.put(workSpecId, extras);
        }
    }
}
