// Stand-in for a library's callable.
package unnamed;

public interface ValueCallable {
    Object call() throws Exception;
}
