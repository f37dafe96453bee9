// Stand-in for the work library's work spec: the worker class name and whether it has constraints.
package unnamed;

public class WorkSpec {
    public final String c;
    private final boolean constrained;

    public WorkSpec(String workerClassName, boolean constrained) {
        this.c = workerClassName;
        this.constrained = constrained;
    }

    public boolean b() {
        return constrained;
    }
}
