// Stand-in for the work library's runtime extras.
package unnamed;

public class RuntimeExtras {
}
