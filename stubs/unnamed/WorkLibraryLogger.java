// Stand-in for the work library's logger: keeps each line in memory instead of writing to logcat.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkLibraryLogger {
    private static final WorkLibraryLogger INSTANCE = new WorkLibraryLogger();
    public final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    public static WorkLibraryLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String msg, Throwable... t) {
        lines.add("D/" + tag + ": " + msg);
    }

    public void error(String tag, String msg, Throwable... t) {
        lines.add("E/" + tag + ": " + msg);
    }

    public void info(String tag, String msg, Throwable... t) {
        lines.add("I/" + tag + ": " + msg);
    }
}
