// Stand-in for an obfuscated library's dispatcher: records each call under its label (L, K or J) with its arguments.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LibraryDispatcher {
    public final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());

    public static void dispatch(LibraryDispatcher dispatcher, FirstArgOfL first, SecondArgOfL second) {
        dispatcher.calls.add(new Object[] {"L", first, second});
    }

    public static void dispatch(LibraryDispatcher dispatcher, FirstArgOfKAndJ first, SecondArgOfK second) {
        dispatcher.calls.add(new Object[] {"K", first, second});
    }

    public static void dispatch(LibraryDispatcher dispatcher, FirstArgOfKAndJ first, SecondArgOfJ second) {
        dispatcher.calls.add(new Object[] {"J", first, second});
    }
}
