// Stand-in for the work library's worker wrapper: spec, worker, its future and result; onWorkFinished counts finishes.
package unnamed;

public class WorkerWrapper {
    public static String TAG = "WorkerWrapper";
    public WorkSpec spec;
    public Worker worker;
    public WorkFuture workFuture;
    // A worker that gives no result counts as failed.
    public WorkerResult result = WorkerResult.FAILURE;
    public int finished;

    public WorkerWrapper(WorkSpec spec, Worker worker) {
        this.spec = spec;
        this.worker = worker;
    }

    public interface Worker {
        WorkFuture startWork();
    }

    public synchronized void onWorkFinished() {
        finished++;
    }
}
