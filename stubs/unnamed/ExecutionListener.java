// Stand-in for the work library's execution listener.
package unnamed;

public interface ExecutionListener {
    void c(String workSpecId, boolean needsReschedule);
}
