// Stand-in for the work library's future interface (ou).
package unnamed;

import java.util.concurrent.ExecutionException;

public interface ou {
    Object get() throws InterruptedException, ExecutionException;
}
