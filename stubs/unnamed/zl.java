// Stand-in for a library's callable (zl).
package unnamed;

public interface zl {
    Object call() throws Exception;
}
