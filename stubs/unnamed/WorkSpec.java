// Stand-in for the work library's work spec: the worker class name and whether it has constraints.
package unnamed;

public class WorkSpec {
    public final String workerClassName;
    private final boolean constrained;

    public WorkSpec(String workerClassName, boolean constrained) {
        this.workerClassName = workerClassName;
        this.constrained = constrained;
    }

    public boolean hasConstraints() {
        return constrained;
    }
}
