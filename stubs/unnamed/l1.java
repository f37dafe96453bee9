// Stand-in for an obfuscated library value (l1) handed on to im0.
package unnamed;

public class l1 {
}
