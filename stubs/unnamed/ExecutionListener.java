// Stand-in for the work library's execution listener.
package unnamed;

public interface ExecutionListener {
    void onExecuted(String workSpecId, boolean needsReschedule);
}
