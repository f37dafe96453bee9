// Stand-in for the work library's work spec (dh0): the worker class name and whether it has constraints.
package unnamed;

public class dh0 {
    public final String c;
    private final boolean constrained;

    public dh0(String workerClassName, boolean constrained) {
        this.c = workerClassName;
        this.constrained = constrained;
    }

    public boolean b() {
        return constrained;
    }
}
