// Stand-in for the work library's execution listener (s10).
package unnamed;

public interface s10 {
    void c(String workSpecId, boolean needsReschedule);
}
