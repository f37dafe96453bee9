package unnamed;

import java.util.concurrent.CountDownLatch;

// A future whose current value is either its pending completion or its result; done opens once it completes.
public class ResultFuture {
    public volatile Object current;
    public final CountDownLatch done = new CountDownLatch(1);
}
