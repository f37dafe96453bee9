// Stand-in for the work library's future interface.
package unnamed;

import java.util.concurrent.ExecutionException;

public interface WorkFuture {
    Object get() throws InterruptedException, ExecutionException;
}
