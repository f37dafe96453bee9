// Stand-in for Play's HSDP prewarm listener (zp).
package unnamed;

public class zp {
}
