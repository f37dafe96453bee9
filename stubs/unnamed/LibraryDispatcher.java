// Stand-in for an obfuscated library's dispatcher: records each call with its arguments.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LibraryDispatcher {
    public final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());

    public static void L(LibraryDispatcher m, FirstArgOfL a, SecondArgOfL b) {
        m.calls.add(new Object[] {"L", a, b});
    }

    public static void K(LibraryDispatcher m, FirstArgOfKAndJ a, SecondArgOfK b) {
        m.calls.add(new Object[] {"K", a, b});
    }

    public static void J(LibraryDispatcher m, FirstArgOfKAndJ a, SecondArgOfJ b) {
        m.calls.add(new Object[] {"J", a, b});
    }
}
