// Stand-in for an obfuscated library value (p20) handed on to im0.
package unnamed;

public class p20 {
}
