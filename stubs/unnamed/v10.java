// Stand-in for an obfuscated library value (v10) handed on to im0.
package unnamed;

public class v10 {
}
