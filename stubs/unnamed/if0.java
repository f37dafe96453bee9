// Stand-in for an obfuscated library value (if0) handed on to im0.
package unnamed;

public class if0 {
}
