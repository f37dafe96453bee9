// Stand-in for the work library's worker result (su).
package unnamed;

public class su {
    public static final su FAILURE = new su("Failure");
    private final String name;

    public su(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
