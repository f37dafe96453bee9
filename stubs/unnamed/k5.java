// Stand-in for an obfuscated library value (k5) handed on to im0.
package unnamed;

public class k5 {
}
