// Stand-in for the work library's worker result.
package unnamed;

public class WorkerResult {
    public static final WorkerResult FAILURE = new WorkerResult("Failure");
    private final String name;

    public WorkerResult(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
