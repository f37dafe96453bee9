// Stand-in for a library's value consumer (am).
package unnamed;

public interface am {
    void accept(Object value);
}
