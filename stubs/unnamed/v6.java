// Stand-in for the work library's runtime extras (v6).
package unnamed;

public class v6 {
}
