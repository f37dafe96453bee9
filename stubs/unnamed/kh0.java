// Stand-in for the work library's worker wrapper (kh0): spec, worker, its future and result; b() counts finishes.
package unnamed;

public class kh0 {
    public static String t = "WorkerWrapper";
    public dh0 e;
    public Worker f;
    public ou r;
    // A worker that gives no result counts as failed.
    public su h = su.FAILURE;
    public int finished;

    public kh0(dh0 spec, Worker worker) {
        this.e = spec;
        this.f = worker;
    }

    public interface Worker {
        ou startWork();
    }

    public synchronized void b() {
        finished++;
    }
}
