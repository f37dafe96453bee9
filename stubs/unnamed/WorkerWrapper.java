// Stand-in for the work library's worker wrapper: spec, worker, its future and result; b() counts finishes.
package unnamed;

public class WorkerWrapper {
    public static String t = "WorkerWrapper";
    public WorkSpec e;
    public Worker f;
    public WorkFuture r;
    // A worker that gives no result counts as failed.
    public WorkerResult h = WorkerResult.FAILURE;
    public int finished;

    public WorkerWrapper(WorkSpec spec, Worker worker) {
        this.e = spec;
        this.f = worker;
    }

    public interface Worker {
        WorkFuture startWork();
    }

    public synchronized void b() {
        finished++;
    }
}
