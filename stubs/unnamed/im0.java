// Stand-in for an obfuscated library's dispatcher (im0): records each call with its arguments.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class im0 {
    public final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());

    public static void L(im0 m, p20 a, v10 b) {
        m.calls.add(new Object[] {"L", a, b});
    }

    public static void K(im0 m, l1 a, if0 b) {
        m.calls.add(new Object[] {"K", a, b});
    }

    public static void J(im0 m, l1 a, k5 b) {
        m.calls.add(new Object[] {"J", a, b});
    }
}
